/*
 * Holds a context and an intent, lets callers add launch flags through chained calls, then starts
 * the activity with that same intent object, so any flags must be added before start is called.
 */
package bratania.android.res.intents;

import android.content.Context;
import android.content.Intent;

import bratania.android.underdogs.NonNull;

/**
 * Starts an activity.
 */
public class ActivityBuilder {

    @NonNull
    private final Context context;
    @NonNull
    private final Intent intent;

    public ActivityBuilder(@NonNull Context context, @NonNull Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * The activity starts a fresh task.
     */
    @NonNull
    public ActivityBuilder makeRestartTask() {
        // NEW_TASK is needed for CLEAR_TASK to take effect; together they clear any existing task
        // for the activity before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
