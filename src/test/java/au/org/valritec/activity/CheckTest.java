/*
 * Robolectric tests that drive the Check tab's Calculate screen and the Pantry tab inside a real
 * TabManager. Each test gets a fresh tab host from StartTest.tabs(), because JUnit builds a new
 * instance per test and the fields are set at construction. The type and entry helpers fill the
 * four CheckEntry fields and read back their lights. pantry() saves rows straight through
 * TltDbAdapter before switching tabs, so the Pantry list is built from them. open() then clicks a
 * row and builds the Calculate activity from the intent that the click started, outside the tabs.
 */
package au.org.valritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.org.elrotor.foodtracker.R;
import au.org.valritec.data.TltDbAdapter;
import au.org.valritec.view.CheckEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    /**
     * The Check tab is the current one right after setup, so the current local activity is its
     * Calculate screen.
     */
    TabManager tm = StartTest.tabs();
    Calculate check = (Calculate) tm.getLocalActivityManager().getCurrentActivity();

    CheckEntry entry(int id) {
        return check.findViewById(id);
    }

    /**
     * Every assertion after a setText runs with no looper idling, so these tests rely on each text
     * change updating its light at once.
     */
    void type(String fat, String sat, String sugar, String sodium) {
        entry(R.id.entry_fat).getEditText().setText(fat);
        entry(R.id.entry_sat_fat).getEditText().setText(sat);
        entry(R.id.entry_sugar).getEditText().setText(sugar);
        entry(R.id.entry_sodium).getEditText().setText(sodium);
    }

    /**
     * The light is checked by the drawable resource the image was created from. The level is the
     * entry's own field, which these tests show as -1 for off, 0 for low, 1 for medium and 2 for
     * high.
     */
    static void assertLight(CheckEntry entry, int light, int level) {
        assertEquals(light, shadowOf(entry.getLightImg().getDrawable()).getCreatedFromResId());
        assertEquals(level, entry.level);
    }

    /**
     * Opens its own adapter on the Check activity, so it reads whatever the screen's save or
     * delete wrote to the same database.
     */
    Cursor products() {
        return new TltDbAdapter(check).open().fetchAllProducts();
    }

    @Test
    public void typingTurnsEachLightLowMediumHighOrOff() {
        // Fat 25 is above its high bound of 20, so it is high. Saturated fat 3 lies between 1.5
        // and 5, so it is medium. Sugar 2 is under 5, so it is low. Clearing sodium turns its
        // light off.
        type("25", "3", "2", "700");
        entry(R.id.entry_sodium).getEditText().setText("");
        assertLight(entry(R.id.entry_fat), R.drawable.light_high, 2);
        assertLight(entry(R.id.entry_sat_fat), R.drawable.light_med, 1);
        assertLight(entry(R.id.entry_sugar), R.drawable.light_low, 0);
        assertLight(entry(R.id.entry_sodium), R.drawable.light_off, -1);
    }

    @Test
    public void aValueOnABoundTakesThatBoundsColourAndNonNumbersChangeNothing() {
        int[] ids = {R.id.entry_fat, R.id.entry_sat_fat, R.id.entry_sugar, R.id.entry_sodium};
        // Each pair is an entry's low bound and high bound. A value equal to the first gives low
        // and one equal to the second gives high, so both bounds are inclusive: fat 3 is low and
        // fat 20 is high.
        String[][] bounds = {{"3", "20"}, {"1.5", "5"}, {"5", "15"}, {"100", "600"}};
        for (int i = 0; i < 4; i++) {
            CheckEntry entry = entry(ids[i]);
            entry.getEditText().setText(bounds[i][0]);
            assertLight(entry, R.drawable.light_low, 0);
            entry.getEditText().setText(bounds[i][1]);
            assertLight(entry, R.drawable.light_high, 2);
            // Unparsable text keeps the previous light and level, unlike empty text, which turns
            // the light off.
            entry.getEditText().setText("abc");
            assertLight(entry, R.drawable.light_high, 2);
        }
    }

    @Test
    public void saveAsksForANameAndStoresTheProduct() {
        type("25", "3", "2", "700");
        check.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.product_name)).setText("Oats");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted to the main looper by the dialog's positive click run before the
        // toast and the database are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Added to pantry", ShadowToast.getTextOfLatestToast());
        Cursor c = products();
        assertTrue(c.moveToFirst());
        assertEquals("Oats", c.getString(c.getColumnIndex("name")));
        assertEquals("25", c.getString(c.getColumnIndex("fat")));
        // The sodium value is stored in the column named salt, and values are kept as the strings
        // typed.
        assertEquals("700", c.getString(c.getColumnIndex("salt")));
    }

    @Test
    public void saveWithAValueMissingShowsTheToastAndStoresNothing() {
        type("25", "3", "", "700");
        check.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter a value for each ingredient", ShadowToast.getTextOfLatestToast());
        // No dialog means the missing sugar value was caught before any name was asked for.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(0, products().getCount());
    }

    @Test
    public void clearEmptiesTheFieldsAndTurnsTheLightsOff() {
        type("25", "3", "2", "700");
        check.findViewById(R.id.btn_clear).performClick();
        for (int id : new int[] {R.id.entry_fat, R.id.entry_sat_fat, R.id.entry_sugar, R.id.entry_sodium}) {
            assertEquals("", entry(id).getEditText().getText().toString());
            assertLight(entry(id), R.drawable.light_off, -1);
        }
    }

    @Test
    public void shareOffersTheTextThroughAChooser() {
        check.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is wrapped as a SEND intent inside a chooser, not sent straight to one
        // app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Traffic Light Food Tracker"));
    }

    /**
     * Every product gets the same values (fat 25, saturated fat 3, sugar 2, sodium 700). Switching
     * tabs afterwards brings the Pantry screen up with these rows already saved.
     */
    Pantry pantry(String... names) {
        TltDbAdapter db = new TltDbAdapter(check).open();
        for (String name : names) {
            db.saveProduct(name, "25", "3", "2", "700");
        }
        tm.getTabHost().setCurrentTabByTag("pantry");
        return (Pantry) tm.getLocalActivityManager().getCurrentActivity();
    }

    static String rowName(ListView list, int position) {
        // Builds the row fresh from the adapter with no recycled view, so this works even for rows
        // the list never laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.prodrow_name)).getText().toString();
    }

    @Test
    public void pantryListsNameAndDateAndFiltersByPrefix() {
        Pantry pantry = pantry("Cheese", "Apple", "Chips");
        ListView list = pantry.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second name saved, so the list keeps the order in which rows were
        // saved, not alphabetical order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Apple", ((TextView) row.findViewById(R.id.prodrow_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.prodrow_date)).getText().toString()
                .matches("\\d\\d/\\d\\d/\\d{4}"));

        // The cursor is taken before filtering so that the test can check the search replaced it
        // and closed it.
        Cursor all = ((CursorAdapter) list.getAdapter()).getCursor();
        ((EditText) pantry.findViewById(R.id.search_box)).setText("Ch");
        assertTrue(all.isClosed());
        // The list is fetched again so that the count comes from the adapter after the filter.
        list = pantry.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cheese", rowName(list, 0));
        assertEquals("Chips", rowName(list, 1));
    }

    ActivityController<Calculate> open(Pantry pantry, int position) {
        ListView list = pantry.getListView();
        // The click is given the row's real view, position and row id, as a user tap would pass
        // them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        Intent intent = shadowOf(pantry).getNextStartedActivity();
        // The started intent is captured by Robolectric, not delivered, so the product screen is
        // built and fully set up here by hand.
        return Robolectric.buildActivity(Calculate.class, intent).setup();
    }

    @Test
    public void openingAProductShowsItReadOnly() {
        // Position 1 is Apple. Its saved sodium of 700 meets the high bound of 600, so all four
        // lights come from stored values, and every edit control is hidden or disabled.
        Calculate product = open(pantry("Cheese", "Apple"), 1).get();
        assertEquals("Apple", ((TextView) product.findViewById(R.id.item_title)).getText().toString());
        CheckEntry fat = product.findViewById(R.id.entry_fat);
        assertEquals("25", fat.getEditText().getText().toString());
        assertFalse(fat.getEditText().isEnabled());
        assertLight(fat, R.drawable.light_high, 2);
        assertLight(product.findViewById(R.id.entry_sat_fat), R.drawable.light_med, 1);
        assertLight(product.findViewById(R.id.entry_sugar), R.drawable.light_low, 0);
        assertLight(product.findViewById(R.id.entry_sodium), R.drawable.light_high, 2);
        assertEquals(View.VISIBLE, product.findViewById(R.id.btn_remove).getVisibility());
        assertEquals(View.GONE, product.findViewById(R.id.btn_clear).getVisibility());
        assertEquals(View.GONE, product.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, product.findViewById(R.id.btn_help_calc).getVisibility());
    }

    @Test
    public void removeOnAnOpenedProductDeletesIt() {
        Pantry pantry = pantry("Cheese", "Apple");
        Calculate product = open(pantry, 0).get();
        product.findViewById(R.id.btn_remove).performClick();
        assertTrue(product.isFinishing());
        // Leaving the pantry and coming back resumes it, so the list is fetched again after the
        // deletion.
        tm.getTabHost().setCurrentTabByTag("check");
        tm.getTabHost().setCurrentTabByTag("pantry");
        assertEquals(1, pantry.getListView().getAdapter().getCount());
        // Position 0, Cheese, was the product removed, so only Apple remains.
        assertEquals("Apple", rowName(pantry.getListView(), 0));
    }

    @Test
    public void leavingAnOpenedProductClosesItsDatabase() {
        ActivityController<Calculate> product = open(pantry("Cheese"), 0);
        // Reaches the private database adapter and its SQLiteDatabase by reflection, so this
        // breaks if either field is renamed.
        SQLiteDatabase db = ReflectionHelpers.getField(
                ReflectionHelpers.getField(product.get(), "mDbAdapter"), "mDb");
        product.pause().stop().destroy();
        assertFalse(db.isOpen());
    }

    @Test
    public void longPressDeleteRemovesTheRow() {
        Pantry pantry = pantry("Cheese", "Apple");
        // The list must be laid out before getChildAt(0) returns a row to long-press.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pantry.getListView().getChildAt(0).performLongClick());
        ListView menu = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals("Delete", menu.getAdapter().getItem(0).toString());
        // Item 0 is Delete, applied to the long-pressed first row, Cheese.
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pantry.getListView().getAdapter().getCount());
        assertEquals("Apple", rowName(pantry.getListView(), 0));
        // The saved rows are counted as well, so the row is gone from the database and not only
        // from the list.
        assertEquals(1, products().getCount());
    }
}
