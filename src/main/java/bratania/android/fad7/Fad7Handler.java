package bratania.android.fad7;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the messages that a {@link Fad7} sends: its button presses ({@link Message#what} is
 * one of {@code DialogInterface.BUTTON_...}) and its dismissal message.
 */
public class Fad7Handler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj instanceof Fad7) {
            final Fad7 fad7 = (Fad7) msg.obj;
            handleMessage(fad7, fad7.getTaskId(), msg);
        } else
            super.handleMessage(msg);
    }

    /**
     * Handles a message of a {@link Fad7}.
     *
     * @param fad7 the sender.
     * @param taskId the sender's task id.
     * @param msg the message.
     */
    public void handleMessage(Fad7 fad7, int taskId, Message msg) {
    }
}
