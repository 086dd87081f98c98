/*
 * Tablet row that pairs a text label with a SwitchCompat toggle. setupViews inflates the tablet
 * key-switch layout into this view and binds both fields, and every setter reads those fields, so
 * setupViews must have run before any setter is called. The text, color and size setters skip null
 * arguments, but setChecked does not.
 */
package it.tim.mytim.features.myline.sections.paperless.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

/**
 * Custom view showing a boolean key-value item (label + toggle).
 */
public class KeySwitchPaperLessSettingsTabletView extends BaseComponent {

    /**
     * Filled by ButterKnife.bind in setupViews; the binding class treats this id as required.
     */
    @BindView(R.id.txt_key)
    public TextView txtKey;

    @BindView(R.id.switch_value)
    public SwitchCompat switchValue;

    public KeySwitchPaperLessSettingsTabletView(Context context) {
        super(context);
    }

    public KeySwitchPaperLessSettingsTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeySwitchPaperLessSettingsTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflating with this view as root adds the layout's children to it, which has to happen
        // before bind so the ids can be found.
        inflate(getContext(), R.layout.component__key_switch_tablet, this);
        ButterKnife.bind(this);
    }

    /**
     * No custom XML attributes are read, so any attrs given in a layout have no effect here.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setText(CharSequence text) {
        if (ObjectUtils.isNotNull(text)) {
            txtKey.setText(text);
        }
    }

    public void setChecked(Boolean status) {
        // The Boolean is unboxed here, so a null status throws NullPointerException, unlike the
        // other setters, which ignore null.
        switchValue.setChecked(status);
    }

    public void setTextColor(Integer color) {
        if (ObjectUtils.isNotNull(color)) {
            // color is a color resource id, not an ARGB value; getColor resolves it, and an
            // unknown id throws Resources.NotFoundException.
            txtKey.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Set the text size.
     *
     * @param sizeSP the text size value in DP unit.
     */
    public void setTextSizeDP(Float sizeSP) {
        if (ObjectUtils.isNotNull(sizeSP)) {
            // The value is applied in dp, not sp, so for example 14f gives 14dp regardless of the
            // system font scale.
            txtKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSP);
        }
    }
}
