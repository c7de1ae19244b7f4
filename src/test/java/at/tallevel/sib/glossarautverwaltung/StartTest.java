/*
 * Starts the activity once and checks its first state: a support action bar backed by the toolbar
 * titled "Glossar", a navigation icon that opens the drawer, and the start fragment in
 * content_frame.
 */
package at.tallevel.sib.glossarautverwaltung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app starts on the start screen, with toolbar and drawer toggle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnStartScreenWithToolbarAndDrawerToggle() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs posted startup work, so the first fragment transaction is done before content_frame
        // is read.
        ShadowLooper.idleMainLooper();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Glossar", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof StartFragment);
    }
}
