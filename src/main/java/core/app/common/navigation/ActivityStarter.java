package core.app.common.navigation;

import android.content.Intent;
import android.view.View;

/**
 * Starts an activity from the context of a view on screen.
 */
public class ActivityStarter {
    public static void start(View view, Intent intent) {
        // When the view's context is not an activity, the intent needs FLAG_ACTIVITY_NEW_TASK.
        view.getContext().startActivity(intent);
    }
}
