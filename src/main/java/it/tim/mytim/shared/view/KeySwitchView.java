/*
 * Row component that inflates a layout with a key text, a label text and a SwitchCompat. Its
 * setters mostly leave the view unchanged when given null. Text setters act on txtKey, setLabel
 * fills and shows txtLabel, and the switch setters forward to switchValue. setCustomFont replaces
 * txtKey's typeface, so a bold style set by setBold survives only if setBold runs afterwards.
 */
package it.tim.mytim.shared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Component showing a key (title), an optional label and a switch.
 */

@SuppressLint("NonConstantResourceId")
public class KeySwitchView extends BaseComponent {

    public MaterialTextView txtKey;
    public MaterialTextView txtLabel;
    public SwitchCompat switchValue;

    public KeySwitchView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // Inflating with this as the root attaches the layout's views to this component, so the
        // lookups below search inside it.
        View view = View.inflate(getContext(), R.layout.component__key_switch, this);
        txtKey = view.findViewById(R.id.txt_key);
        txtLabel = view.findViewById(R.id.txt_label);
        switchValue = view.findViewById(R.id.switch_value);
    }

    @Override
    public void readAttributes(@Nullable AttributeSet attrs) {
    }

    public void setBold(Boolean isBold) {
        if (ValidationUtils.isNotNull(isBold)) {
            if (isBold) {
                // Keeps the current typeface family and requests the bold style on top of it.
                txtKey.setTypeface(txtKey.getTypeface(), Typeface.BOLD);
            } else {
                // A NORMAL variant of the typeface is created first; passing a bold typeface with
                // NORMAL style alone would keep it bold.
                txtKey.setTypeface(Typeface.create(txtKey.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
        }
    }

    public boolean isChecked() {
        return switchValue.isChecked();
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener onSwitchChanged) {
        switchValue.setOnCheckedChangeListener(onSwitchChanged);
    }

    public void setChecked(Boolean value) {
        // Null unchecks the switch rather than keeping its current state.
        if (value == null) {
            switchValue.setChecked(false);
        } else {
            switchValue.setChecked(value);
        }

    }

    public void setCustomFont(Integer font) {
        if (ValidationUtils.isNotNull(font)) {
            // font is a font resource id; the new typeface replaces any bold style set earlier.
            txtKey.setTypeface(ResourcesCompat.getFont(getContext(), font));
        }
    }


    public void setEnableSwitch(boolean isDisable) {
        // true enables the switch and false disables it.
        switchValue.setEnabled(isDisable);
    }

    public void setLabel(@Nullable CharSequence text) {
        // Empty or null text leaves txtLabel's text and visibility as they were.
        if (ValidationUtils.isNotEmptyValue(text)) {
            txtLabel.setText(text);
            txtLabel.setVisibility(VISIBLE);
        }
    }

    public void setText(@Nullable CharSequence text) {
        if (ValidationUtils.isNotNull(text)) {
            txtKey.setText(text);
        }
    }

    public void setTextColor(@Nullable Integer color) {
        if (ValidationUtils.isNotNull(color)) {
            // color is a color resource id, resolved through the text view's context.
            txtKey.setTextColor(ContextCompat.getColor(txtKey.getContext(), color));
        }
    }

    public void setTextSizeDP(@Nullable Float textSize) {
        if (ValidationUtils.isNotNull(textSize)) {
            // Size is in density-independent pixels; unlike sp units it ignores the user's font
            // scale.
            txtKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }


    public KeySwitchView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public KeySwitchView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int attr) {
        super(context, attrs, attr);
    }

}
