/*
 * Builds one profile row: a title, a description, an arrow, an image and a background container,
 * inflated from a layout and then changed through setters that a list model calls on each bind.
 * setupViews fills the public view fields, and every setter dereferences them, so it has to run
 * before any setter. The style setters act only on a true flag and never undo an earlier call. The
 * visibility setters that take a Boolean leave the view unchanged on null.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class ProfileItemView extends BaseComponent {

    public MaterialTextView titleView;
    public MaterialTextView descriptionView;
    public AppCompatImageView arrowView;
    public ConstraintLayout containerView;
    public AppCompatImageView imageView;

    public ProfileItemView(final Context context) {
        super(context);
    }

    public ProfileItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void readAttributes(final AttributeSet attributeSet) {


    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below search inside it.
        View v = inflate(getContext(), R.layout.component__profile_item, this);
        titleView = v.findViewById(R.id.offer_title_tv);
        descriptionView = v.findViewById(R.id.offer_description_tv);
        arrowView = v.findViewById(R.id.arrow_iv);
        containerView = v.findViewById(R.id.account_profile_container);
        imageView = v.findViewById(R.id.offer_img);

    }

    public void setClickListener(final View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setArrowVisible(final boolean arrowVisible) {
        arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
    }


    /**
     * With true, the description gets the nobel colour, the bold font and 14 sp. With false
     * nothing changes, so a style from an earlier true call stays.
     */
    public void applyGreyStyle(final boolean show) {

        if (show) {
            descriptionView.setTextColor(getResources().getColor(R.color.nobel));
            descriptionView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.timsans_bold));
            descriptionView.setTextSize(14f);
        }

    }

    /**
     * With true, the title turns black at 18 sp, the description is removed and the container
     * background becomes transparent. False changes nothing.
     */
    public void applySocialLabelStyle(final boolean show) {

        if (show) {
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18f);
            descriptionView.setVisibility(View.GONE);
            containerView.setBackgroundColor(Color.TRANSPARENT);
        }

    }


    /**
     * True gives the title the lochmara blue and the regular font. False leaves both as they are.
     */
    public void applyTappableStyle(final boolean tappable) {
        if (tappable) {
            titleView.setTextColor(getResources().getColor(R.color.blue_lochmara));
            titleView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.timsans_regular));
        }
    }

    public void setImageVisible(final boolean visible) {
        imageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * This can only hide the description. False keeps its current visibility, so showing it again
     * needs setDescriptionVisible.
     */
    public void setDescriptionHidden(final boolean hidden) {
        if (hidden) {
            descriptionView.setVisibility(GONE);
        }
    }


    /**
     * A null flag keeps the current visibility. Otherwise ValidationUtils.isTrue picks between
     * VISIBLE and GONE.
     */
    public void setDescriptionVisible(final Boolean visible) {

        if (visible == null) {
            return;
        }

        descriptionView.setVisibility(ValidationUtils.isTrue(visible) ? VISIBLE : GONE);
    }


    public void setLabelVisible(final Boolean visible) {

        if (visible == null) {
            return;
        }

        titleView.setVisibility(ValidationUtils.isTrue(visible) ? VISIBLE : GONE);
    }


    /**
     * The argument is a colour resource id, resolved through ContextCompat. A value of 0 means
     * none and keeps the current colour.
     */
    public void setBottomTextColor(int bottomTextColor) {
        if (bottomTextColor != 0) {
            descriptionView.setTextColor(ContextCompat.getColor(getContext(), bottomTextColor));
        }
    }

    /**
     * Glide loads a non-empty path into the image view, cropped to a circle, and shows the profile
     * drawable until it arrives. A null or empty path hides the image. A load does not make the
     * view visible, so an image hidden by setImageVisible stays hidden.
     */
    public void setImagePath(final String imagePath) {
        if (ValidationUtils.isNotNull(imagePath) && !imagePath.isEmpty()) {
            Glide.with(getContext())
                    .load(imagePath)
                    .placeholder(R.drawable.ic_profile_big)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * labelText must not be null, because toString is called on it.
     */
    public void setLabelText(CharSequence labelText) {
        titleView.setText(labelText.toString());
    }

    /**
     * A null value keeps the previous description text.
     */
    public void setValueText(CharSequence valueText) {
        if (valueText != null) {
            descriptionView.setText(valueText.toString());
        }

    }

    /**
     * This follows the same rule as setBottomTextColor, applied to the title: 0 leaves its colour
     * alone.
     */
    public void setTopTextColor(int topTextColor) {
        if (topTextColor != 0) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), topTextColor));
        }
    }


}
