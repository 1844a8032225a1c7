/*
 * Shows the entry_view layout and does nothing else.
 */
package au.org.valritec.activity;

import android.app.Activity;
import android.os.Bundle;

import au.org.elrotor.foodtracker.R;

public class EntryView extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        setContentView(R.layout.entry_view);
    }
}
