/*
 * Tests the start-up path and the tab host. The splash screen starts the analytics tracker, then
 * opens TabManager after a one-second delay or at once on a touch, and back within that second
 * opens nothing. The tab host shows four titled tabs with icons, Check first. tabs() is the shared
 * helper that CheckTest, InfoTest and JoinTest use to get a fully set-up TabManager whose current
 * tab activity already exists.
 */
package au.org.valritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import au.org.elrotor.foodtracker.R;
import au.org.valritec.view.CheckEntry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static TabManager tabs() {
        // setup() runs create, start and resume, so the first tab's activity is created before any
        // test looks at it.
        return Robolectric.buildActivity(TabManager.class).setup().get();
    }

    @Test
    public void splashStartsTheTrackerAndGoesOnToTheTabsAfterOneSecond() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNotNull(splash.findViewById(R.id.img_splash));
        // The tracker logs a line starting with "started" when start is called, so the first log
        // line under its tag shows the splash started it.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg.startsWith("started"));

        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moves the main looper's clock on by exactly one second, which runs the splash's delayed
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // Builds the tabs from the intent the splash started, to show that intent opens the
        // four-tab screen.
        TabManager tm = Robolectric.buildActivity(TabManager.class, next).setup().get();
        assertEquals(4, tm.getTabWidget().getTabCount());
    }

    @Test
    public void aTouchOpensTheTabsOnceWithoutWaiting() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // A single ACTION_DOWN is enough to launch at once.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(TabManager.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Two more seconds pass the one-second mark, and no second launch appears, so the pending
        // delayed launch does not fire after a touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backWithinTheFirstSecondLeavesTheTabsUnopened() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        splash.get().onBackPressed();
        // Pausing and stopping within the first second, then passing the delay, shows that no
        // launch is left pending.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void fourTabsWithTheCheckScreenInsideTheFirst() {
        TabManager tm = tabs();
        TabWidget widget = tm.getTabWidget();
        String[] titles = {"Check", "Pantry", "About", "Join"};
        assertEquals(4, widget.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView title = widget.getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(titles[i], title.getText().toString());
            assertNotNull(((android.widget.ImageView) widget.getChildTabViewAt(i)
                    .findViewById(android.R.id.icon)).getDrawable());
        }
        // The first tab's tag is "check", which other tests use with setCurrentTabByTag to return
        // to it.
        assertEquals("check", tm.getTabHost().getCurrentTabTag());
        Calculate check = (Calculate) tm.getLocalActivityManager().getCurrentActivity();
        assertTrue(check.findViewById(R.id.entry_fat) instanceof CheckEntry);
        // The check layout is found through the tab host's current view as well, so it is the view
        // shown in the tab.
        assertNotNull(tm.getTabHost().getCurrentView().findViewById(R.id.entry_sodium));
    }

    @Test
    public void aboutTabLoadsTheAboutPage() throws Exception {
        TabManager tm = tabs();
        tm.getTabHost().setCurrentTabByTag("about");
        About about = (About) tm.getLocalActivityManager().getCurrentActivity();
        WebView web = about.findViewById(R.id.webview);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        // The about page is checked as a real, non-empty asset as well as by URL.
        assertTrue(about.getAssets().open("about.html").available() > 0);
    }

    @Test
    public void entryViewShowsACheckEntry() {
        EntryView view = Robolectric.buildActivity(EntryView.class).setup().get();
        // EntryView's only content is a CheckEntry, the first child of the content root.
        CheckEntry entry = (CheckEntry) ((android.view.ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(entry.getEditText());
    }

    @Test
    public void displayProductStoresTheIdAndSelectsCheck() {
        TabManager tm = tabs();
        tm.getTabHost().setCurrentTabByTag("pantry");
        // The product id is kept in a static field on TabManager, and the Check tab is selected
        // even though Pantry was current.
        tm.displayProduct(7);
        assertEquals(7, TabManager.productID);
        assertEquals("check", tm.getTabHost().getCurrentTabTag());
    }
}
