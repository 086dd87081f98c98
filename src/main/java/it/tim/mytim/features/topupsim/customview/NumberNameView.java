/*
 * Contact row showing an optional name above a number, exposed to accessibility services as one
 * focusable button. setName hides the name line when it is null or empty. setNumber ignores null.
 * Both setters refresh the row's content description, which reads the name when it is visible and
 * otherwise the number with normalizeSpaces applied. Clicks are set on the whole row.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.StringExKt;

public class NumberNameView extends BaseComponent {

    public TextView numberText;
    public TextView nameText;


    public NumberNameView(Context context) {
        super(context);
    }


    public NumberNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View rootView = View.inflate(getContext(), R.layout.component__number_name, this);
        nameText = rootView.findViewById(R.id.tv_name);
        numberText = rootView.findViewById(R.id.tv_number);

        // These three calls make the whole row a single accessibility focus stop instead of two
        // separate text views.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);

        ViewCompat.setScreenReaderFocusable(this, true);
        // Announced to accessibility services as a button
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat()
        {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(MaterialButton.class.getName());

            }
        });
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setName(String name) {

        // A null or empty name clears the previous name and hides it.
        if (name != null && !name.isEmpty()){
            nameText.setText(name);
            nameText.setVisibility(VISIBLE);

        } else {
            nameText.setText(null);
            nameText.setVisibility(GONE);
        }

        updateContentDescription();
    }

    public void setNumber(String number) {
        // null keeps the previous number; an empty string is set as given.
        if(number != null ){
            numberText.setText(number);
        }

        updateContentDescription();
    }

    public void setClickListener(View.OnClickListener listener) {
        // A null listener removes any click handler from the row.
        setOnClickListener(listener);

    }

    /**
     * The name wins only while it is visible. Because setName hides empty names, an empty name
     * falls back to the number. Example: name "Home" visible gives "Home"; name hidden and number
     * "333 12 34" gives normalizeSpaces("333 12 34"). If neither branch applies, the earlier
     * description stays.
     */
    private void updateContentDescription(){
        if(nameText.getVisibility() == VISIBLE && nameText.getText() != null){
            setContentDescription(nameText.getText());
        }else if(numberText.getText() != null){
            setContentDescription(StringExKt.normalizeSpaces(numberText.getText().toString()));
        }
    }
}
