/*
 * Shows the saved products from TltDbAdapter in a list and narrows it to names starting with
 * whatever is typed in the search box. Every trigger (typing, resuming, deleting from the
 * long-press menu, returning from Calculate) rebuilds the list through updateList, which picks the
 * full or the filtered query. The database adapter is opened in onCreate and closed in onDestroy,
 * so every query runs inside that window. Tapping a row opens Calculate with that row's id.
 */
package au.org.valritec.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import au.org.elrotor.foodtracker.R;
import au.org.valritec.data.TltDbAdapter;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/* 
 * List of saved products for ValriTec */
public class Pantry extends ListActivity
{
	private TltDbAdapter mDbAdapter;
	private static final int DELETE_ID = 1;
	GoogleAnalyticsTracker tracker;
	private EditText filterText = null;
	/**
	 * onTextChanged receives the whole current text after each edit, so each keystroke runs a new
	 * query; typing "ap" queries "a" and then "ap".
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updateList(s.toString());
		}

		public void afterTextChanged(Editable s) {
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantry);

		// get a reference to the tracker
		tracker = GoogleAnalyticsTracker.getInstance();
		// track a page view on the "/pantry" page
		tracker.trackPageView("/pantry");

		filterText = (EditText) findViewById(R.id.search_box);
		filterText.addTextChangedListener(filterTextWatcher);

		// The adapter must be open before updateList below runs, because every fetch reads the
		// database handle that open() sets.
		mDbAdapter = new TltDbAdapter(this);
		mDbAdapter.open();

		// Lets a long press on a row show the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
		updateList("");
	}

	protected void onResume() {
		super.onResume();
		updateList("");
	}

	protected void onDestroy() {
		super.onDestroy();
		mDbAdapter.close();
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent();
		myIntent.setClass(this, Calculate.class);
		// id is the row's _id value, which the cursor adapter takes from the query's _id column.
		myIntent.putExtra("productId", id);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The result code is never checked; onActivityResult simply reloads the list.
		startActivityForResult(myIntent, 0);
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, DELETE_ID, 0, R.string.label_delete);
	}

	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case DELETE_ID:
			// info.id is the _id of the row that was long-pressed.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			mDbAdapter.deleteProduct(info.id);
			updateList("");
			return true;
		}
		return super.onContextItemSelected(item);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Passing an empty filter shows the full list, whatever the search box holds.
		updateList("");
	}

	/**
	 * Builds a fresh adapter on each call. The cursor must include an _id column for
	 * SimpleCursorAdapter, which SELECT * supplies. startManagingCursor ties the cursor to this
	 * activity's lifecycle; the previous adapter's cursor is released once the new one is set.
	 */
	private void updateList(String filter) {
		SimpleCursorAdapter old = (SimpleCursorAdapter) getListAdapter();
		Cursor prodsCursor;
		// An empty string takes the unfiltered query; any other text is a name prefix.
		if (filter.length() > 0)
			prodsCursor = mDbAdapter.fetchFilteredProducts(filter);
		else
			prodsCursor = mDbAdapter.fetchAllProducts();
		startManagingCursor(prodsCursor);

		// The two columns map in order onto the two row views: name into prodrow_name, saved_date
		// into prodrow_date.
		String[] from = new String[] { TltDbAdapter.PRODUCTS_KEY_NAME,
				TltDbAdapter.PRODUCTS_KEY_DATE };
		int[] to = new int[] { R.id.prodrow_name, R.id.prodrow_date };

		SimpleCursorAdapter prods = new SimpleCursorAdapter(this,
				R.layout.pantry_list_row, prodsCursor, from, to);
		setListAdapter(prods);
		if (old != null) {
			stopManagingCursor(old.getCursor());
			old.getCursor().close();
		}
	}

}
