package au.org.valritec.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import au.org.elrotor.foodtracker.R;

/**
 * Hosts four tabs: check (Calculate), pantry, about and join. Check is selected first.
 */
public class TabManager extends TabActivity {
	/**
	 * Shared hand-off slot set by displayProduct. Starts at -1.
	 */
	public static long productID = -1;
	public static TabManager instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabmanager);
		setTitle(R.string.activity_check_title);
		// Lets other activities reach displayProduct without a reference to this activity.
		TabManager.instance = this;
		
	    Resources res = getResources(); // Resource object to get Drawables
	    mTabHost = getTabHost();  // The activity TabHost
	    TabHost.TabSpec spec;  // Resusable TabSpec for each tab
	    Intent intent;  // Reusable Intent for each tab

	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, Calculate.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = mTabHost.newTabSpec(getString(R.string.activity_check))
	                  .setIndicator(getString(R.string.activity_check_tbTitle), res.getDrawable(R.drawable.icon_scales))
	                  .setContent(intent);
	    mTabHost.addTab(spec);

	    // Do the same for the other tabs
	    intent = new Intent().setClass(this, Pantry.class);
	    spec = mTabHost.newTabSpec(getString(R.string.activity_pantry))
	                  .setIndicator(getString(R.string.activity_pantry_tbTitle), res.getDrawable(R.drawable.icon_food))
	                  .setContent(intent);
	    mTabHost.addTab(spec);

	    intent = new Intent().setClass(this, About.class);
	    spec = mTabHost.newTabSpec(getString(R.string.activity_about))
	                  .setIndicator(getString(R.string.activity_about_tbTitle), res.getDrawable(R.drawable.icon_info))
	                  .setContent(intent);
	    mTabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, Join.class);
	    spec = mTabHost.newTabSpec(getString(R.string.activity_join))
	                  .setIndicator(getString(R.string.activity_join_tbTitle), res.getDrawable(R.drawable.icon_group))
	                  .setContent(intent);
	    mTabHost.addTab(spec);

	    // The tag must match the string used in newTabSpec above and in displayProduct.
	    mTabHost.setCurrentTabByTag(getString(R.string.activity_check));
	}
	
	/**
	 * Static, so it always refers to the host from the latest onCreate.
	 */
	private static TabHost mTabHost;
	
	/**
	 * Stores the id before switching, so it is already set when the check tab shows.
	 */
	public void displayProduct(long productId){
		productID = productId;
		
		// Default to displaying new product screen
        mTabHost.setCurrentTabByTag(getString(R.string.activity_check));
	}
}
