/*
 * Tests the MoreInfo screen that the Check tab's lights, the calculator help button and the Join
 * tab open. Each helper clicks a control, builds MoreInfo from the intent the click started, and
 * reads the WebView through Robolectric's shadow. A page loaded from a URL is read with url(), and
 * HTML that MoreInfo builds itself is read with html(). The nutrient pages are checked for the
 * level message and light image that match the typed value, and for the fixed low and high bounds.
 */
package au.org.valritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import au.org.elrotor.foodtracker.R;
import au.org.valritec.view.CheckEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * A fresh tab host per test instance, with its first tab's Calculate screen.
     */
    Calculate check = (Calculate) StartTest.tabs().getLocalActivityManager().getCurrentActivity();

    MoreInfo tap(int entryId, String value) {
        CheckEntry entry = check.findViewById(entryId);
        entry.getEditText().setText(value);
        // The value is typed first, so the light already shows its level when it is clicked.
        return openedBy(check, entry.getLightImg());
    }

    /** Clicks the button and builds the MoreInfo screen that the click started. */
    static MoreInfo openedBy(Activity from, View button) {
        button.performClick();
        // Static so that JoinTest can reuse it. The started intent carries whatever extras the
        // clicked screen put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MoreInfo.class, intent).setup().get();
    }

    static String url(MoreInfo info) {
        return shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String html(MoreInfo info) {
        // Reads HTML loaded with loadDataWithBaseURL, where url() would see no loaded URL.
        return shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aLightOpensItsNutrientsPageWithTheLevelsMessageAndImage() {
        String fat = html(tap(R.id.entry_fat, "25"));
        assertTrue(fat.contains("<h2>Total fat</h2>"));
        // Fat 25 is high, so the page shows the high light image and message. The low line repeats
        // the fat bound of 3 that CheckTest checks.
        assertTrue(fat.contains("<img src=\"light_high.png\" width=\"24\" height=\"24\"> <b>This food is high in fat.</b>"));
        assertTrue(fat.contains("Best eaten only now and then"));
        assertTrue(fat.contains("Low: 3 g or less per 100 g."));

        // Saturated fat 3 lies between its bounds of 1.5 and 5, so the page shows medium. Sugar 2,
        // a few lines on, shows low.
        String sat = html(tap(R.id.entry_sat_fat, "3"));
        assertTrue(sat.contains("<h2>Saturated fat</h2>"));
        assertTrue(sat.contains("light_med.png\" width=\"24\" height=\"24\"> <b>This food has a medium amount of saturated fat.</b>"));

        String sugar = html(tap(R.id.entry_sugar, "2"));
        assertTrue(sugar.contains("<h2>Sugar</h2>"));
        assertTrue(sugar.contains("light_low.png\" width=\"24\" height=\"24\"> <b>This food is low in sugar.</b>"));
    }

    @Test
    public void anOffLightShowsNoMessageButTheLevels() {
        String sodium = html(tap(R.id.entry_sodium, ""));
        assertTrue(sodium.contains("<h2>Sodium</h2>"));
        // An off light adds no bold message, but the bounds still appear, with 600 matching the
        // sodium high bound.
        assertFalse(sodium.contains("<b>"));
        assertTrue(sodium.contains("High: 600 mg or more per 100 g."));
    }

    @Test
    public void helpLoadsTheCalculatorPage() throws Exception {
        MoreInfo info = openedBy(check, check.findViewById(R.id.btn_help_calc));
        assertEquals("file:///android_asset/help_calc.html", url(info));
        // The page is checked as a real, non-empty asset as well as by URL.
        assertTrue(info.getAssets().open("help_calc.html").available() > 0);
    }

    @Test
    public void contactOffersAnEmailToTheContactAddress() {
        MoreInfo info = tap(R.id.entry_fat, "1");
        // The contact button is found by position, as the second child of the WebView's parent, so
        // reordering that layout breaks this test.
        android.view.ViewGroup page = (android.view.ViewGroup) ((WebView) info.findViewById(R.id.webview)).getParent();
        page.getChildAt(1).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("contact@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
