/*
 * Keeps saved products in a SQLite table, one row per product with its name, save date and four
 * nutrient values stored as text. open() must be called before any fetch, save or delete, because
 * they all use the database handle it sets, and close() releases it through the helper. The fetch
 * methods return live Cursors that the caller must close or hand to the activity to manage.
 */
package au.org.valritec.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TltDbAdapter 
{	
	/**
	 * Android's cursor adapters need a column named _id, which is why the row id uses this name.
	 */
	public static final String PRODUCTS_KEY_ROWID = "_id";
	public static final String PRODUCTS_KEY_NAME = "name";
	public static final String PRODUCTS_KEY_DATE = "saved_date";	  
	public static final String PRODUCTS_KEY_FAT = "fat";
	public static final String PRODUCTS_KEY_SAT = "saturates";
	public static final String PRODUCTS_KEY_SUG = "sugar";
	public static final String PRODUCTS_KEY_SALT = "salt";
	
	private static final String PRODUCTS_TABLE_NAME = "products";
	
	/**
	 * Name and date are not null, so an insert with a null name fails; the nutrient columns accept
	 * null.
	 */
	private static final String PRODUCTS_TABLE_CREATE =
		"create table " + PRODUCTS_TABLE_NAME + " (" + PRODUCTS_KEY_ROWID + " integer primary key autoincrement, "
		+ PRODUCTS_KEY_NAME + " text not null, " 
		+ PRODUCTS_KEY_DATE + " text not null, "
		+ PRODUCTS_KEY_FAT + " text, "
		+ PRODUCTS_KEY_SAT + " text, "
		+ PRODUCTS_KEY_SUG + " text, "
		+ PRODUCTS_KEY_SALT + " text);";
		
	  private static class DatabaseHelper extends SQLiteOpenHelper {
		  
		  DatabaseHelper(Context context){
			  super(context, DATABASE_NAME, null, DATABASE_VERSION);
		  }
		  
		  @Override
		  public void onCreate(SQLiteDatabase db){
			  db.execSQL(PRODUCTS_TABLE_CREATE);
		  }
		  
		  @Override
		  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
			  // Every version change drops the table, so all saved products are lost on upgrade.
			  db.execSQL("DROP TABLE IF EXISTS " + PRODUCTS_TABLE_NAME);
			  onCreate(db);
		  }
	  }

	
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private static final String DATABASE_NAME = "ValriTec";
	/**
	 * Raising this number makes the helper call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;
	
	public TltDbAdapter(Context ctx){
		this.mCtx = ctx;
	}
	
	public TltDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// On the first call this creates the database file and runs the helper's onCreate to build
		// the table.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	public void close(){
		mDbHelper.close();
	}
	
	  /* Fetch all the products rows in the products table */
	public Cursor fetchAllProducts(){		
		return mDb.rawQuery("SELECT * FROM " + PRODUCTS_TABLE_NAME, null);
	}
	
	/* Fetch the products rows whose name starts with the filter */
	public Cursor fetchFilteredProducts(String filter){
		// The prefix is a bound argument with % appended, so "ap" matches "apple" and "Apricot",
		// since SQLite's LIKE ignores ASCII case; a % or _ typed by the user also acts as a
		// wildcard.
		return mDb.rawQuery("SELECT * FROM " + PRODUCTS_TABLE_NAME + " WHERE " + PRODUCTS_KEY_NAME + " LIKE ?", new String[] {filter + "%"});
	}

	public Cursor fetchProduct(long rowId){
		// Returns only the name and nutrient columns, without _id or date; the cursor holds at
		// most one row because _id is the primary key, and is empty when the id is not found.
		return mDb.query(PRODUCTS_TABLE_NAME, new String[] {PRODUCTS_KEY_NAME, PRODUCTS_KEY_FAT, PRODUCTS_KEY_SAT, PRODUCTS_KEY_SUG,
				PRODUCTS_KEY_SALT}, PRODUCTS_KEY_ROWID + " = ?", new String[] {rowId + ""}, null, null, null);
				
	}

	
	  /* Create a new product
	   * If the products is successfully created return the new
	   * rowId for that product, otherwise return -1 to indicate failure. */
	public long saveProduct(String name, String fat, String sat,
			String sug, String salt){
		
		
		// The date is stored as text with a two-digit day and month first, followed by the
		// four-digit year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date date = new Date();		
		
		ContentValues productValues = new ContentValues();
		productValues.put(PRODUCTS_KEY_NAME, name);
		productValues.put(PRODUCTS_KEY_DATE, dateFormat.format(date));
		productValues.put(PRODUCTS_KEY_FAT, fat);
		productValues.put(PRODUCTS_KEY_SAT, sat);
		productValues.put(PRODUCTS_KEY_SUG, sug);
		productValues.put(PRODUCTS_KEY_SALT, salt);
				 
		// Gives the new row id, or -1 when the insert fails.
		return mDb.insert(PRODUCTS_TABLE_NAME, null, productValues);
	}	

	public boolean deleteProduct(long rowId){		
		// True only when a row was removed; an unknown id yields false.
		return mDb.delete(PRODUCTS_TABLE_NAME, PRODUCTS_KEY_ROWID + "=" + rowId, null) > 0;		
	}
}
