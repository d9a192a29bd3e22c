/*
 * Launches MainActivity in Robolectric with an emptied scan history and checks the first screen: a
 * visible toolbar, a history list with no items, and a visible button labelled Scan. It then
 * recreates the activity and checks that the fragment manager holds exactly one fragment, a
 * MainFragment in the fragment container.
 */
package com.telrira.smartscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.telrira.smartscanner.Activities.MainActivity;
import com.telrira.smartscanner.Fragments.MainFragment;
import com.telrira.smartscanner.Models.PreferanceLab;
import com.telrira.smartscanner.Models.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsToolbarEmptyHistoryAndScanButton() {
        // The history list is read from PreferanceLab, so it is emptied before the activity is
        // built, and the item count of zero below depends on that.
        PreferanceLab.getPreferanceLab(RuntimeEnvironment.getApplication()).setScanningList(new ArrayList<ScanResult>());
        // setup() takes the activity through create, start and resume and makes it visible, which
        // the isShown checks below need.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Button scan = activity.findViewById(R.id.btn_scan);
        assertTrue(scan.isShown());
        assertEquals("Scan", scan.getText().toString());

        activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }
}
