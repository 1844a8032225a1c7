/*
 * Compound input row: it inflates the check_entry layout into itself and holds two labels, an
 * amount field and an image button, which callers reach through the getters. When built from
 * layout XML, the label texts come from custom attributes, with fat and grams strings as defaults.
 */
package au.org.valritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.org.elrotor.foodtracker.R;

public class CheckEntry extends LinearLayout {
    public int level = -1;

    /**
     * Attributes label_type and label_weight are read only under this namespace URI.
     */
    final String NAMESPACE = "http://schemas.android.com/android/au.org.tlt";
    EditText mAmountEntry;
    TextView mTypeLabel;
    TextView mWeightLabel;
    ImageButton mLight;

    public CheckEntry(Context context) {
        super(context);
        init(context, null);
    }

    public CheckEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because the label fields stay null until the layout is inflated.
        init(context, attrs);

        // set the weight and type of label
        mTypeLabel.setText(context.getString(attrs.getAttributeResourceValue(NAMESPACE,
                "label_type", R.string.label_fat)));
        // A missing attribute yields the given default resource ID.
        mWeightLabel.setText(context.getString(attrs.getAttributeResourceValue(NAMESPACE,
                "label_weight", R.string.label_g)));
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views as children, so the findViewById calls
        // below search them.
        inflater.inflate(R.layout.check_entry, this);

        mTypeLabel = (TextView) findViewById(R.id.label_type);
        mWeightLabel = (TextView) findViewById(R.id.label_weight);

        mAmountEntry = (EditText) findViewById(R.id.amount);
        mLight = (ImageButton) findViewById(R.id.light);
    }

    public EditText getEditText() {
        return mAmountEntry;
    }
    
    public ImageButton getLightImg() {
    	return mLight;
    }

}
