/*
 * Shows a single row with a title, an optional description and a switch, inflated from its layout
 * and filled by setters that the blacklist controller drives. setChecked stores the value and
 * moves the switch, while user toggles are reported through the listener given to
 * setToggleListener. Two rows are equal when they have the same view id and the same stored
 * checked value.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class BlackListItemView extends BaseComponent {

    public BlackListItemView(Context context) {
        super(context);
    }

    public BlackListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //Views
    public SwitchCompat toggle;

    public MaterialTextView titleView;

    public MaterialTextView descView;

    //Data models
    public Boolean checked;


    @Override
    public void readAttributes(AttributeSet attrSet) {

    }

    @Override
    public void setupViews() {
        // The views are inflated into this component, so setupViews must have run before any
        // setter touches toggle, titleView or descView.
        View view = View.inflate(getContext(), R.layout.component__blacklist_item, this);
        toggle = view.findViewById(R.id.blacklist_item_switch_value);
        titleView = view.findViewById(R.id.blacklist_item_txt_title);
        descView = view.findViewById(R.id.txt_desc);
    }

    public void setToggleListener(CompoundButton.OnCheckedChangeListener listener) {
        toggle.setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;


        if(!(obj instanceof BlackListItemView)) {
            return false;
        }

        BlackListItemView input = (BlackListItemView)obj;

        // The comparison handles null: two views with the same id whose checked values are both
        // null count as equal.
        return (this.getId() == input.getId() && (this.checked == null ? input.checked == null : this.checked.equals(input.checked)));
    }

    public void setChecked(Boolean checked) {
        // A null value is ignored, leaving the previous checked state and switch position
        // unchanged.
        if (!ValidationUtils.isNotNull(checked)) return;
        this.checked = checked;
        // Setting the switch this way also fires any OnCheckedChangeListener already attached, if
        // the state actually changes.
        toggle.setChecked(checked);
    }

    public void setDesc(CharSequence text) {

        // A missing or empty description hides the text view with GONE, so it takes no space in
        // the row.
        if(ValidationUtils.isNotEmptyValue(text)){
            this.descView.setVisibility(VISIBLE);
        this.descView.setText(text);
        }else{
            this.descView.setVisibility(GONE);
        }
    }

    public void setTitle(CharSequence text) {
        // A null title keeps whatever text the view already shows.
        if (!ValidationUtils.isNotNull(text)) return;
        this.titleView.setText(text);
    }
}
