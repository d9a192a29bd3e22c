/*
 * Drives the main fragment through Robolectric: a scan from the button or the drawer, a cancelled
 * scan, taps on saved cards, clearing the history and the about dialog. Each test starts from an
 * empty history set in emptyHistory, launches MainActivity, and reads the RecyclerView only after
 * forcing a layout so its cards exist as child views. answerScan plays the part of the ZXing
 * capture screen by returning a result intent to the activity. Saved items are checked both on
 * screen and through PreferanceLab, and started intents and dialogs are read from Robolectric
 * shadows.
 */
package com.telrira.smartscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrira.smartscanner.Activities.MainActivity;
import com.telrira.smartscanner.Models.PreferanceLab;
import com.telrira.smartscanner.Models.ScanResult;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Kept in a field so a test can seed the history before launch and later check what the
     * fragment stored.
     */
    private PreferanceLab lab;

    @Before
    public void emptyHistory() {
        lab = PreferanceLab.getPreferanceLab(RuntimeEnvironment.getApplication());
        lab.setScanningList(new ArrayList<ScanResult>());
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A measure and layout pass at a fixed 1000 by 2000 size makes the RecyclerView bind its
        // cards; with no layout it has no children, getChildAt gives null and cardText fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * position is a child index, which equals the adapter position only while the list is
     * unscrolled and every card fits in the 2000 pixel layout.
     */
    private String cardText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Answers the scan that the activity started, as the ZXing scanner does. */
    private void answerScan(MainActivity activity, int resultCode, String contents) {
        // Takes the intent that the scan click started, and the class check proves it targets
        // CaptureActivity before a result is faked for it.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the ZXing result extras; the format is always
        // QR_CODE here, which is why the tests expect that text on the cards.
        Intent result = new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // receiveResult delivers the intent to the activity's onActivityResult under the request
        // code of the started scan, as if the capture screen had finished.
        shadowOf(activity).receiveResult(scan, resultCode, result);
    }

    @Test
    public void scanFromButtonShowsSavesAndOpensLink() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_scan).performClick();
        // The upper-case scheme tests two things at once: the card and the store keep the text as
        // scanned, while the view intent carries the lower-case http form.
        answerScan(activity, Activity.RESULT_OK, "HTTP://example.com/a");

        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Type: QR_CODE", cardText(list, 0, R.id.format));
        assertEquals("Contents: HTTP://example.com/a", cardText(list, 0, R.id.content));
        assertEquals("HTTP://example.com/a", lab.getScanList().get(0).getmContents());
        // answerScan already consumed the capture intent, so the next started intent is the one
        // produced by handling the scan result.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/a", view.getDataString());
    }

    @Test
    public void cancelledScanSavesNothing() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_scan).performClick();
        // A cancel with null contents must add no card, store nothing and start no further
        // activity.
        answerScan(activity, Activity.RESULT_CANCELED, null);

        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertTrue(lab.getScanList().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void historyShowsInOrderAndTappedTextShowsSelectable() {
        // Two items are seeded before launch; the cards below appear in list order, so the EAN_13
        // item is child 0 and the QR_CODE item is child 1.
        lab.setScanningList(Arrays.asList(new ScanResult("EAN_13", "4006381333931"), new ScanResult("QR_CODE", "hello")));
        RecyclerView list = list(launch());
        assertEquals("Contents: 4006381333931", cardText(list, 0, R.id.content));
        assertEquals("Type: QR_CODE", cardText(list, 1, R.id.format));

        // The text hello has no scheme, so the tap leads to an info dialog titled with the format
        // name instead of to a view intent.
        list.getChildAt(1).findViewById(R.id.cardView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("QR_CODE", shadowOf(dialog).getTitle());
        // The dialog's custom view is the TextView itself, and its selectable flag is what lets
        // the user copy the text.
        TextView text = (TextView) shadowOf(dialog).getView();
        assertEquals("hello", text.getText().toString());
        assertTrue(text.isTextSelectable());
    }

    @Test
    public void tappedLinkWithNoAppShowsError() {
        lab.setScanningList(Arrays.asList(new ScanResult("QR_CODE", "geo:1,2")));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent; without it Robolectric just records the geo intent and no error
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = launch();
        list(activity).getChildAt(0).findViewById(R.id.cardView).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("geo:1,2"));
    }

    @Test
    public void drawerOpensScansClearsAndShowsAbout() {
        lab.setScanningList(Arrays.asList(new ScanResult("QR_CODE", "hello")));
        MainActivity activity = launch();
        // the toolbar takes clicks once its menu is prepared, and the drawer slides in as it is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle is reached by type, as an ImageButton child of the toolbar, rather
        // than by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the NavigationView's item listener as a tap on that item
        // would.
        nav.getMenu().performIdentifierAction(R.id.nav_scan, 0);
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // One item was seeded, so clearing must take both the stored list and the adapter from one
        // item to zero.
        nav.getMenu().performIdentifierAction(R.id.nav_clear_items, 0);
        assertTrue(lab.getScanList().isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
