package bratania.android.fad7;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

/**
 * A fragment that works as an alert dialog or as a plain fragment. As a dialog, it reports each
 * button press ({@link Message#what} is one of {@code DialogInterface.BUTTON_...}) and its
 * dismissal message to its messenger providers, or, when it has none, to itself, its parent
 * fragment or its activity, whichever is first a {@link MessengerProvider}.
 */
public class Fad7 extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String CLASSNAME = Fad7.class.getName();

    private static final String EXTRA_TASK_ID = CLASSNAME + ".TASK_ID";
    private static final String EXTRA_MESSAGE = CLASSNAME + ".MESSAGE";
    private static final String EXTRA_POSITIVE_BUTTON = CLASSNAME + ".POSITIVE_BUTTON";
    private static final String EXTRA_NEGATIVE_BUTTON = CLASSNAME + ".NEGATIVE_BUTTON";
    private static final String EXTRA_ICON = CLASSNAME + ".ICON";
    private static final String EXTRA_DISMISS_MESSAGE = CLASSNAME + ".DISMISS_MESSAGE";

    @Nullable
    private final MessengerProvider[] messengerProviders;

    /**
     * The inflater given to {@link #onCreateView} for the alert dialog's own view.
     */
    @Nullable
    private LayoutInflater alertDialogInflater;

    public Fad7() {
        this(0, null);
    }

    public Fad7(int taskId, @Nullable MessengerProvider[] messengerProviders) {
        this.messengerProviders = messengerProviders;
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TASK_ID, taskId);
        setArguments(args);
    }

    public int getTaskId() {
        return getArguments().getInt(EXTRA_TASK_ID);
    }

    @NonNull
    public <T extends Fad7> T setMessage(int resId) {
        getArguments().putInt(EXTRA_MESSAGE, resId);
        return (T) this;
    }

    @NonNull
    public <T extends Fad7> T setPositiveButton(int resId) {
        getArguments().putInt(EXTRA_POSITIVE_BUTTON, resId);
        return (T) this;
    }

    @NonNull
    public <T extends Fad7> T setNegativeButton(int resId) {
        getArguments().putInt(EXTRA_NEGATIVE_BUTTON, resId);
        return (T) this;
    }

    @NonNull
    public <T extends Fad7> T setIcon(int resId) {
        getArguments().putInt(EXTRA_ICON, resId);
        return (T) this;
    }

    @NonNull
    public <T extends Fad7> T setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return (T) this;
    }

    /**
     * @param msg the message to send when this dialog is dismissed.
     */
    @NonNull
    public <T extends Fad7> T setOnDismissListener(@Nullable Message msg) {
        getArguments().putParcelable(EXTRA_DISMISS_MESSAGE, msg);
        return (T) this;
    }

    public void show(@NonNull FragmentManager manager) {
        show(manager, CLASSNAME + "." + getClass().getName());
    }

    /**
     * Called by the activity on a back press.
     *
     * @return {@code true} if this fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void finishActivity() {
        final Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    /**
     * @return {@code true} if {@code inflater} is the one for the alert dialog's own view.
     */
    public boolean isUsedForAlertDialog(@Nullable LayoutInflater inflater) {
        return inflater != null && inflater == alertDialogInflater;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.containsKey(EXTRA_MESSAGE))
            builder.setMessage(args.getInt(EXTRA_MESSAGE));
        if (args.containsKey(EXTRA_POSITIVE_BUTTON))
            builder.setPositiveButton(args.getInt(EXTRA_POSITIVE_BUTTON), this);
        if (args.containsKey(EXTRA_NEGATIVE_BUTTON))
            builder.setNegativeButton(args.getInt(EXTRA_NEGATIVE_BUTTON), this);
        if (args.containsKey(EXTRA_ICON))
            builder.setIcon(args.getInt(EXTRA_ICON));

        // A cloned inflater is unique, so a subclass can tell it from the one that the fragment
        // manager passes later.
        alertDialogInflater = LayoutInflater.from(builder.getContext()).cloneInContext(builder.getContext());
        final View view = onCreateView(alertDialogInflater, null, savedInstanceState);
        if (view != null) {
            builder.setView(view);
            onViewCreated(view, savedInstanceState);
        }

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sendMessage(Message.obtain(null, which));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final Message msg = getArguments().getParcelable(EXTRA_DISMISS_MESSAGE);
        if (msg != null)
            sendMessage(Message.obtain(msg));
    }

    private void sendMessage(@NonNull Message msg) {
        MessengerProvider[] providers = messengerProviders;
        if (providers == null) {
            final Fragment parent = getParentFragment();
            final Object target = this instanceof MessengerProvider ? this
                    : parent instanceof MessengerProvider ? parent : getActivity();
            providers = target instanceof MessengerProvider
                    ? new MessengerProvider[]{(MessengerProvider) target} : new MessengerProvider[0];
        }

        for (MessengerProvider provider : providers) {
            final Messenger messenger = provider.getMessenger(this);
            if (messenger == null)
                continue;

            final Message copy = Message.obtain(msg);
            copy.obj = this;
            try {
                messenger.send(copy);
            } catch (RemoteException e) {
                Log.e(CLASSNAME, e.getMessage(), e);
            }
        }
    }
}
