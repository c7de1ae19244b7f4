/*
 * Checks navigation outside the lists: the start logo opening the drawer, the options-menu screens
 * and dialogs, Back with and without an open drawer, and the fragment back stack surviving
 * activity recreation. The controller is kept so tests can recreate the same activity. Every step
 * idles the main looper so that fragment transactions and posted UI work are finished before
 * content_frame or the drawer is read.
 */
package at.tallevel.sib.glossarautverwaltung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start logo, the options menu, Back and recreation. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Kept so recreate can rebuild the activity and restore its saved fragment state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted during setup, so content_frame already holds the start fragment.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingTheLogoOpensTheDrawer() {
        activity.findViewById(R.id.startImg).performClick();
        assertTrue(drawerOpen());
    }

    @Test
    public void homeShowsTheStartScreenAgain() {
        show(R.id.nav_deueng);
        menu(R.id.m_Home);
        // Home replaces the list with the start screen.
        assertTrue(content() instanceof StartFragment);
    }

    @Test
    public void infoLoadsTheInfoPageWithLargerText() {
        menu(R.id.m_Info);
        assertTrue(content() instanceof InfoFragment);
        WebView webView = activity.findViewById(R.id.InfoView);
        // The info page comes from the app's assets and is shown at 115 percent text zoom.
        assertEquals("file:///android_asset/information.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(115, webView.getSettings().getTextZoom());
    }

    @Test
    public void aboutAndImpressumOpenDismissableDialogs() {
        menu(R.id.m_About);
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Version:\n0.9b"));
        // Tapping the positive button closes the dialog; the idle lets the dismissal run.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(about.isShowing());

        menu(R.id.m_Impressum);
        AlertDialog impressum = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(impressum).getMessage().toString().contains("Sprachinstitut des Bundesheeres"));
        // Cancelling the imprint closes it without changing the screen underneath.
        impressum.cancel();
        assertFalse(impressum.isShowing());
        assertTrue(content() instanceof StartFragment);
    }

    @Test
    public void backClosesTheDrawerFirstThenReturnsToThePreviousScreen() {
        show(R.id.nav_deueng);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        assertTrue(drawerOpen());

        // With the drawer open, Back only closes the drawer; the activity keeps running and the
        // list stays.
        activity.onBackPressed();
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        assertTrue(content() instanceof DataDisplayFragment);

        // With the drawer closed Back goes to the platform, which pops the fragment back stack.
        activity.getFragmentManager().popBackStackImmediate();
        assertTrue(content() instanceof StartFragment);
        // The first screen is not on the back stack, so the next Back leaves the activity.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void recreationBringsBackTheLastScreenAndTheOnesBehindIt() {
        show(R.id.nav_deueng);
        show(R.id.nav_abk);
        // After recreation the abbreviation screen is back: toggles hidden, four rows.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.ib1).getVisibility());
        assertEquals(4, rows());

        // Back shows the restored fragments with the settings they were shown with, and no screen
        // twice.
        activity.getFragmentManager().popBackStackImmediate();
        // The glossary beneath it returns with visible toggles and all seven rows, so the restored
        // fragment kept its own list type.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib1).getVisibility());
        assertEquals(7, rows());

        // Recreation shows the screen that is visible, not the one last chosen.
        activity.getFragmentManager().popBackStackImmediate();
        // After popping back to the start screen, recreation restores that screen rather than the
        // last list chosen.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(content() instanceof StartFragment);
    }

    private void show(int navItem) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(navItem, 0);
        ShadowLooper.idleMainLooper();
    }

    private void menu(int item) {
        // Sends the item to the activity's options-menu handler, as a tap on the toolbar menu
        // would.
        shadowOf(activity).clickMenuItem(item);
        ShadowLooper.idleMainLooper();
    }

    private Fragment content() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private int rows() {
        return ((ListView) activity.findViewById(R.id.list_DataDisplay)).getAdapter().getCount();
    }

    /**
     * DrawerLayout moves its drawer in computeScroll, which Robolectric does not call itself, and
     * posts the new state when the move ends.
     */
    private boolean drawerOpen() {
        // Moving the clock on by one second lets the drawer's slide animation run out before
        // computeScroll reads its end position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        return drawer.isDrawerOpen(GravityCompat.START);
    }
}
