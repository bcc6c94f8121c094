/*
 * Base of the app's fragments. While the fragment lives, it receives the Gi3 actions that
 * shouldUseGi3 names and hands each to onReceiveGi3Broadcast.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import bratania.android.fad7.Fad7;
import bratania.android.gi3.Gi3;
import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

public abstract class BaseFragment extends Fad7 {
    private BroadcastReceiver gi3Receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = shouldUseGi3();
        if (filter != null) {
            gi3Receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveGi3Broadcast(this, intent, intent.getAction(), intent.getData());
                }
            };
            getContext().registerReceiver(gi3Receiver, filter, Gi3.getPermission(getContext()), null);
        }
    }

    @Override
    public void onDestroy() {
        if (gi3Receiver != null) {
            getContext().unregisterReceiver(gi3Receiver);
            gi3Receiver = null;
        }
        super.onDestroy();
    }

    /**
     * @return the Gi3 actions to receive, or {@code null} for none.
     */
    @Nullable
    protected IntentFilter shouldUseGi3() {
        return null;
    }

    protected void onReceiveGi3Broadcast(
            @NonNull BroadcastReceiver receiver,
            @NonNull Intent intent,
            @Nullable String action,
            @Nullable Uri data) {
    }
}
