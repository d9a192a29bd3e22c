package com.telrira.smartscanner.Activities;

import android.support.v4.app.Fragment;

import com.telrira.smartscanner.Fragments.MainFragment;

/**
 * a wrapper activity for our Main Fragment
 */
public class MainActivity extends AbstractFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Supplies the fragment the base class places in the container on first launch.
        return new MainFragment();
    }
}
