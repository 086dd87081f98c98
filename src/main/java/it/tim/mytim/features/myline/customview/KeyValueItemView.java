/*
 * Two-text row showing a key and a value, plus a trailing icon. Setters switch styles, icons and
 * visibility on, driven by KeyValueItemViewModel_. Most setters act only on a non-null or true
 * argument, and a false or null leaves the view as it was. Because several setters write the
 * value's left drawable, visibility and text color, the order in which they are called decides
 * what is shown; the last write wins. setupViews has to run before any setter, since every setter
 * uses the child views it looks up.
 */
package it.tim.mytim.features.myline.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view_utils.DimensionUtils;

@SuppressLint("NonConstantResourceId")
public class KeyValueItemView extends BaseComponent {

    /**
     * The three child views are looked up in setupViews and are null until it has run.
     */
    public MaterialTextView keyView;
    public MaterialTextView valueView;
    public AppCompatImageView arrowView;

    public KeyValueItemView(final Context context) {
        super(context);
    }

    public KeyValueItemView(final Context context, @Nullable final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeyValueItemView(final Context context, @Nullable final AttributeSet attributeSet, final int resourceId) {
        super(context, attributeSet, resourceId);
    }

    @Override
    public void readAttributes(@Nullable final AttributeSet attributes) {

    }

    @Override
    public void setupViews() {
        // The layout is attached to this view, so the returned parent is this view.
        final View parent = View.inflate(getContext(), R.layout.component__myline_key_value_item_view, this);

        keyView = parent.findViewById(R.id.key_tv);
        valueView = parent.findViewById(R.id.value_tv);
        arrowView = parent.findViewById(R.id.arrow_iv);
    }

    public void setKey(@Nullable final CharSequence keyText) {
        keyView.setText(keyText);
    }

    public void setValue(@Nullable final CharSequence valueText) {
        valueView.setText(valueText);
    }

    /**
     * Only an explicit false adds the error icon; true and null leave the value's drawables as
     * they are.
     */
    public void setEmailCertified(@Nullable final Boolean isEmailCertifiedVisible) {
        if (isEmailCertifiedVisible != null && !isEmailCertifiedVisible) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_line_error, 0, 0, 0);
            valueView.setCompoundDrawablePadding(DimensionUtils.dpToPx(3));
        }
    }

    /**
     * A null argument keeps the current arrow visibility; false uses GONE, so the arrow takes no
     * space.
     */
    public void setArrowVisible(@Nullable final Boolean isArrowVisible) {
        if (isArrowVisible != null) {
            arrowView.setVisibility(isArrowVisible ? VISIBLE : GONE);
        }
    }

    /**
     * A null listener is ignored, so an existing listener on the value text stays in place.
     */
    public void setLinkClickListener(@Nullable final OnClickListener onClickListener) {
        if (onClickListener != null) {
            valueView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Null and empty labels are skipped. For a known label the value is made visible and given a
     * left icon with 3 dp padding, which replaces any left drawable set earlier.
     */
    public void setIconDomiciliationLabel(@Nullable final String iconDomiciliationLabel) {
        if (iconDomiciliationLabel != null && !iconDomiciliationLabel.isEmpty()) {
            // "000" and "007" select the valid icon, and "001" and "004" select the error icon.
            switch (iconDomiciliationLabel) {
                case "000":
                case "007":
                    setValueVisible(true);
                    valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_input_valid, 0, 0, 0);
                    valueView.setCompoundDrawablePadding(DimensionUtils.dpToPx(3));
                    break;
                case "001":
                case "004":
                    setValueVisible(true);
                    valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_input_error, 0, 0, 0);
                    valueView.setCompoundDrawablePadding(DimensionUtils.dpToPx(3));
                    break;
                // Other labels change nothing, not even visibility.
                default:
                    break;
            }
        }
    }

    /**
     * Only true applies bold, a 16 dip size and the mine_shaft color, and also forces the value
     * visible. Bold is added on top of the current typeface.
     */
    public void setValueBold(@Nullable final Boolean isValueBold) {
        if (isValueBold != null && isValueBold) {
            setValueVisible(true);
            valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_shaft));
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden value takes no space; null leaves it unchanged.
     */
    public void setValueVisible(@Nullable final Boolean isValueVisible) {
        if (isValueVisible != null) {
            valueView.setVisibility(isValueVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Unlike setClickListener in DownloadMobileActiveOffersItemView, null is ignored here, so the
     * row keeps any earlier listener.
     */
    public void setClickListener(@Nullable final OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.setOnClickListener(onClickListener);
        }
    }

    /**
     * Replaces the arrow image with the edit icon and tints it; setInfoIcon later changes the
     * image but not this tint.
     */
    public void setEditIcon(@Nullable final Boolean isEditIcon) {
        if (isEditIcon != null && isEditIcon) {
            arrowView.setImageResource(R.drawable.ic_edit);
            arrowView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    public void setInfoIcon(@Nullable final Boolean isInfoIcon) {
        if (isInfoIcon != null && isInfoIcon) {
            arrowView.setImageResource(R.drawable.ic_info);
        }
    }

    /**
     * Only true applies bold, a 16 dip size and the mine_shaft color to the key text.
     */
    public void setKeyBold(@Nullable final Boolean isKeyBold) {
        if (isKeyBold != null && isKeyBold) {
            keyView.setTypeface(keyView.getTypeface(), Typeface.BOLD);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            keyView.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_shaft));
        }
    }

    /**
     * Only true applies the error style: the value is shown, the text is set to 14 dip and
     * red_cadmium, and the error icon is added on the left.
     */
    public void setValueError(@Nullable final Boolean isValueError) {
        if (isValueError != null && isValueError) {
            setValueVisible(true);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_cadmium));
            valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_line_error, 0, 0, 0);
            valueView.setCompoundDrawablePadding(DimensionUtils.dpToPx(3));
        }
    }

    /**
     * Only true applies a 16 dip size and the colorPrimaryVariant color; it does not change
     * visibility or drawables.
     */
    public void setValueLink(@Nullable final Boolean isValueLink) {
        if (isValueLink != null && isValueLink) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant));
        }
    }
}
