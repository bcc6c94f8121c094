/*
 * Base for the app's screens. It defaults each screen to a toolbar action bar and provides a
 * recursive walk that offers a back press to every Fad7 fragment, including nested child
 * fragments.
 */
package app.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import app.BuildConfig;

import bratania.android.fad7.ActivityWithFragments;
import bratania.android.fad7.Fad7;
import bratania.android.underdogs.Nullable;

import java.util.List;

public abstract class BaseActivity extends ActivityWithFragments {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A choice already set in the launching intent wins; otherwise the default is applied
        // ahead of super.onCreate.
        if (!getIntent().hasExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR))
            assignIntentBuilder().setUseToolbarAsActionBar();
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true if any Fad7 at this level or below consumed the back press. A null manager or
     * null list gives false, and fragments after one that returned true are still visited.
     */
    protected boolean checkIfSubFragmentsHandledBackPressEvent(@Nullable FragmentManager fragmentManager) {
        boolean ret = false;
        final List<Fragment> fads = fragmentManager != null ? fragmentManager.getFragments() : null;
        if (fads != null) {
            for (Fragment f : fads) {
                if (f instanceof Fad7 && ((Fad7) f).onBackPressed()) {
                    ret = true;
                }

                FragmentManager childFragmentManager;
                try {
                    // If a fragment can't supply its child manager, only its subtree is skipped
                    // and the loop moves on.
                    childFragmentManager = f.getChildFragmentManager();
                } catch (Throwable t) {
                    Log.e(BuildConfig.TAG, t.getMessage(), t);
                    continue;
                }
                // The recursion runs first and ret is checked after, so child fragments always get
                // the event even when ret is already true.
                final boolean subChecked = checkIfSubFragmentsHandledBackPressEvent(childFragmentManager);
                if (!ret && subChecked)
                    ret = true;
            }
        }

        return ret;
    }
}
