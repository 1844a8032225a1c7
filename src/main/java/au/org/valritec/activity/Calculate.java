/*
 * Lets the user enter fat, saturated fat, sugar and sodium amounts and shows a low, medium or high
 * light for each, or shows a saved product read-only. onCreate reads a "productId" extra. The
 * value -1 means a new entry: text watchers recolour the lights on every edit. Any other value
 * loads that product's row, disables the fields and hides the clear, save and help buttons.
 * updateLight sets both the image and each CheckEntry's level, and the light click listeners pass
 * that level to MoreInfo. saveItem checks that every field is filled before it shows the dialog,
 * which saves through the TltDbAdapter that onCreate opens and onDestroy closes.
 */
package au.org.valritec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import au.org.elrotor.foodtracker.R;
import au.org.valritec.data.TltDbAdapter;
import au.org.valritec.view.CheckEntry;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Calculate extends Activity {
    /**
     * saveItem passes this id to showDialog, but onCreateDialog ignores its id argument and always
     * builds the add-to-pantry dialog.
     */
    static final int DIALOG_ADD_TO_PANTRY = 0;

    private TextView mItemTitle;
    private CheckEntry entryFat;
    private CheckEntry entrySatFat;
    private CheckEntry entrySugar;
    private CheckEntry entrySodium;
    Context myContext;

    /**
     * Each low/high pair is passed to updateLight. A value at or below low shows the low light, a
     * value at or above high shows the high light, and anything between shows the medium light.
     * For fat, 3 is low, 20 is high and 10 is medium.
     */
    private final int FAT_LOW_THRESHOLD = 3;
    private final int FAT_HIGH_THRESHOLD = 20;
    private final double SAT_LOW_THRESHOLD = 1.5;
    private final int SAT_HIGH_THRESHOLD = 5;
    private final int SUG_LOW_THRESHOLD = 5;
    private final double SUG_HIGH_THRESHOLD = 15;
    private final double SALT_LOW_THRESHOLD = 100;
    private final double SALT_HIGH_THRESHOLD = 600;

    private TltDbAdapter mDbAdapter;
    /**
     * -1 marks a new, unsaved entry. Any other value is a row id passed to fetchProduct and
     * deleteProduct.
     */
    private long productId = -1;    
    /**
     * Keeps the activity so the anonymous listeners can use it as the Intent context, since inside
     * them this refers to the listener.
     */
    private Activity act;

    GoogleAnalyticsTracker tracker;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);

        tracker = GoogleAnalyticsTracker.getInstance(); 
        tracker.trackPageView("/calculate");

        act = this;

        setTitle(R.string.activity_check_title);

        // If extras exist but hold no "productId", getLong returns 0, not -1, so the code takes
        // the stored-product branch.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            productId = extras.getLong("productId");
        } else {
            productId = -1;
        }
        
        myContext = this;
        // The adapter stays open for the whole life of the activity because fetchProduct,
        // saveProduct and deleteProduct are called at different times. onDestroy closes it.
        mDbAdapter = new TltDbAdapter(this);
        mDbAdapter.open();

        mItemTitle = (TextView)this.findViewById(R.id.item_title);
        entryFat = (CheckEntry)this.findViewById(R.id.entry_fat);
        entrySatFat = (CheckEntry)this.findViewById(R.id.entry_sat_fat);
        entrySugar = (CheckEntry)this.findViewById(R.id.entry_sugar);
        entrySodium = (CheckEntry)this.findViewById(R.id.entry_sodium);

        // set listeners
        View.OnClickListener fatListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setClass(act, MoreInfo.class);
                myIntent.putExtra("url", "help_total-fat.html");
                myIntent.putExtra("infoIndex", 0);
                myIntent.putExtra("level", entryFat.level);
                startActivityForResult(myIntent, 0);
            }
        };

        View.OnClickListener satListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setClass(act, MoreInfo.class);
                myIntent.putExtra("url", "help_saturated-fat.html");
                myIntent.putExtra("infoIndex", 1);
                myIntent.putExtra("level", entrySatFat.level);
                startActivityForResult(myIntent, 0);
            }
        };

        View.OnClickListener sugarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setClass(act, MoreInfo.class);
                myIntent.putExtra("url", "help_sugar.html");
                myIntent.putExtra("infoIndex", 2);
                myIntent.putExtra("level", entrySugar.level);
                startActivityForResult(myIntent, 0);
            }
        };

        View.OnClickListener sodiumListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setClass(act, MoreInfo.class);
                myIntent.putExtra("url", "help_sodium.html");
                myIntent.putExtra("infoIndex", 3);
                myIntent.putExtra("level", entrySodium.level);
                startActivityForResult(myIntent, 0);
            }
        };

        // Tapping a light, not the text field, opens the help for that nutrient.
        entryFat.getLightImg().setOnClickListener(fatListener);
        entrySatFat.getLightImg().setOnClickListener(satListener);
        entrySugar.getLightImg().setOnClickListener(sugarListener);
        entrySodium.getLightImg().setOnClickListener(sodiumListener);

        Button remove = (Button) findViewById(R.id.btn_remove);
        
        // A new entry has no stored name and nothing to delete, so the title and the remove button
        // are hidden.
        if (productId == -1) {
            mItemTitle.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);

            // new entry
            entryFat.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateLight(entryFat, s.toString(), FAT_HIGH_THRESHOLD, FAT_LOW_THRESHOLD);
                }
                @Override
                public void afterTextChanged(Editable s) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            });

            entrySatFat.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateLight(entrySatFat, s.toString(), SAT_HIGH_THRESHOLD, SAT_LOW_THRESHOLD);
                }
                @Override
                public void afterTextChanged(Editable s) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            });

            entrySugar.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateLight(entrySugar, s.toString(), SUG_HIGH_THRESHOLD, SUG_LOW_THRESHOLD);
                }
                @Override
                public void afterTextChanged(Editable s) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            });

            entrySodium.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateLight(entrySodium, s.toString(), SALT_HIGH_THRESHOLD, SALT_LOW_THRESHOLD);
                }
                @Override
                public void afterTextChanged(Editable s) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            });
        } else {
            // startManagingCursor lets the activity handle the cursor's lifecycle. moveToFirst
            // positions it on the single product row before the columns are read.
            Cursor prod = mDbAdapter.fetchProduct(productId);
            startManagingCursor(prod);
            prod.moveToFirst();

            // No text watcher is attached in this branch, so each light is set explicitly from the
            // stored string. The fields are then disabled and made unfocusable, so the saved
            // product can only be viewed.
            String value = prod.getString(prod.getColumnIndex("fat"));
            updateLight(entryFat, value, FAT_HIGH_THRESHOLD, FAT_LOW_THRESHOLD);
            entryFat.getEditText().setText(value);
            entryFat.getEditText().setEnabled(false);
            entryFat.getEditText().setFocusable(false);

            value = prod.getString(prod.getColumnIndex("saturates"));
            updateLight(entrySatFat, value, SAT_HIGH_THRESHOLD, SAT_LOW_THRESHOLD);
            entrySatFat.getEditText().setText(value);
            entrySatFat.getEditText().setEnabled(false);
            entrySatFat.getEditText().setFocusable(false);

            value = prod.getString(prod.getColumnIndex("sugar"));
            updateLight(entrySugar, value, SUG_HIGH_THRESHOLD, SUG_LOW_THRESHOLD);
            entrySugar.getEditText().setText(value);
            entrySugar.getEditText().setEnabled(false);
            entrySugar.getEditText().setFocusable(false);

            value = prod.getString(prod.getColumnIndex("salt"));
            updateLight(entrySodium, value, SALT_HIGH_THRESHOLD, SALT_LOW_THRESHOLD);
            entrySodium.getEditText().setText(value);
            entrySodium.getEditText().setEnabled(false);
            entrySodium.getEditText().setFocusable(false);

            mItemTitle.setText(prod.getString(prod.getColumnIndex("name")));

            // Clear, save and help are hidden for a stored product, which leaves only remove and
            // share as actions on it.
            Button clear = (Button)findViewById(R.id.btn_clear);
            clear.setVisibility(View.GONE);

            Button save = (Button)findViewById(R.id.btn_save);
            save.setVisibility(View.GONE);

            Button help = (Button)findViewById(R.id.btn_help_calc);
            help.setVisibility(View.GONE);
        }
    }

    /**
     * An empty string turns the light off and sets level -1. Otherwise the value is parsed and
     * compared with low first, so a value at or below low is always low. For sugar, 5 gives level
     * 0, 15 gives level 2 and 5.1 gives level 1. A value that fails to parse, such as ".", or a
     * null value throws, and the catch leaves the previous light and level unchanged.
     */
    protected void updateLight(CheckEntry entry, String value, double high, double low) {
        try {
            if (value.length() > 0) {
                double amount = Double.parseDouble(value);

                if (amount <= low) { // low
                    entry.getLightImg().setImageResource(R.drawable.light_low);
                    entry.level = 0;
                } else if (amount >= high) { // high
                    entry.getLightImg().setImageResource(R.drawable.light_high);
                    entry.level = 2;
                } else {
                    entry.getLightImg().setImageResource(R.drawable.light_med);
                    entry.level = 1;
                }
            } else {
                entry.getLightImg().setImageResource(R.drawable.light_off);
                entry.level = -1;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the adapter opened in onCreate.
        mDbAdapter.close();
    }

    /**
     * Android builds a managed dialog once and reuses it. The same inflated add_prompt view, along
     * with any name typed earlier, therefore appears on later saves.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.add_prompt, null);

        return new AlertDialog.Builder(this)
        .setTitle(R.string.alert_prompt)
        .setView(textEntryView)
        .setPositiveButton(R.string.alert_save,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The product name is read when save is pressed, not when the dialog is built.
                EditText t = (EditText)textEntryView.findViewById(R.id.product_name);

                // The four amounts are saved as the raw strings from the fields, not as parsed
                // numbers. A returned id of -1 is treated as a failed insert.
                long id = mDbAdapter.saveProduct(
                        t.getText().toString(),
                        entryFat.getEditText().getText().toString(),
                        entrySatFat.getEditText().getText().toString(),
                        entrySugar.getEditText().getText().toString(),
                        entrySodium.getEditText().getText().toString());

                if (id != -1) {
                    Toast.makeText(myContext,
                            "Added to pantry",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(myContext,
                            "Error adding to pantry",
                            Toast.LENGTH_SHORT).show();            
                }
            }
        })
        .setNegativeButton(R.string.alert_cancel,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // do nothing
            }
        })
        .create();
    }

    /**
     * Opens the general calculation help with no infoIndex or level extras.
     */
    public void showHelp(View view) {
        Intent myIntent = new Intent();
        myIntent.setClass(act, MoreInfo.class);
        myIntent.putExtra("url", "help_calc.html");
        startActivityForResult(myIntent, 0);
    }

    /**
     * Deletes the product shown and closes the screen. The remove button is visible only when a
     * stored productId was given.
     */
    public void removeItem(View view) {
        mDbAdapter.deleteProduct(productId);
        finish();
    }

    /**
     * Only the length of each field is checked, so non-numeric text still reaches the dialog. The
     * product name is asked for in the dialog itself.
     */
    public void saveItem(View view) {
        if (entryFat.getEditText().getText().toString().length() > 0 &&
                entrySatFat.getEditText().getText().toString().length() > 0 &&
                entrySugar.getEditText().getText().toString().length() > 0 &&
                entrySodium.getEditText().getText().toString().length() > 0) {
            showDialog(DIALOG_ADD_TO_PANTRY);
        } else {
            Toast.makeText(this, "Please enter a value for each ingredient", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In new-entry mode each setText("") already resets the light through the watchers. The
     * explicit level of -1 keeps the level in step as well.
     */
    public void clearItem(View view) {
        entryFat.getEditText().setText("");
        entryFat.level = -1;
        entrySatFat.getEditText().setText("");
        entrySatFat.level = -1;
        entrySugar.getEditText().setText("");
        entrySugar.level = -1;
        entrySodium.getEditText().setText("");
        entrySodium.level = -1;
        mItemTitle.setText("");
    }

    /**
     * Sends a fixed plain-text message through the system share chooser.
     */
    public void shareThis(View view) {
        Intent intent=new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "Using the Traffic Light Food Tracker App from @ExampleOrg. #foodtracker.");
        startActivity(Intent.createChooser(intent, "Share"));  
    }
}
