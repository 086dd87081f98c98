/*
 * Builds one profile key row: a title, an arrow, a detail label and a root container, inflated
 * from a layout and then changed through setters that a list model calls on bind. setupViews fills
 * the public view fields the setters use, so it has to run first. The style setters act only when
 * their flag is true and never revert an earlier style.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;

public class ProfileKeyItemView extends BaseComponent {

    public MaterialTextView titleView;
    public AppCompatImageView arrowView;
    public MaterialTextView labelDetailView;
    public ConstraintLayout rootView;

    public ProfileKeyItemView(final Context context) {
        super(context);
    }

    public ProfileKeyItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    public ProfileKeyItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(final AttributeSet attributeSet) {


    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__profile_key_item, this);
        titleView = v.findViewById(R.id.offer_title_tv);
        arrowView = v.findViewById(R.id.arrow_iv);
        labelDetailView = v.findViewById(R.id.label_detail);
        rootView = v.findViewById(R.id.root);
    }

    public void setClickListener(final View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setArrowVisible(final boolean arrowVisible) {
        arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
    }

    /**
     * Null or false hides the detail label and true shows it. In either case its text is refreshed
     * from the StringsManager map under the MyLine_ServiceNotAvailable key.
     */
    public void setLabelDetailVisible(final Boolean visible) {

        final boolean isVisible = visible != null && visible.equals(true);

        labelDetailView.setVisibility(isVisible ? VISIBLE : GONE);

        labelDetailView.setText(StringsManager.getInstance()
                .getStringMap()
                .get("MyLine_ServiceNotAvailable"));
    }


    /**
     * False returns at once and leaves the title colour as it is.
     */
    public void applyTappableStyle(final boolean tappable) {
        if (!tappable) {
            return;
        }

        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.colorPrimaryVariant));
    }


    /**
     * A null flag counts as false and changes nothing. True clears the root background, sets the
     * title to mine_shaft and sets its size in pixels from the text_18_pt dimension.
     */
    public void applyTitleStyle(final Boolean showAsTitle) {

        if (showAsTitle != null && showAsTitle) {

            rootView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_shaft));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_18_pt));
        }
    }

    /**
     * With true, this centres the title, sets its left and right margins to zero while keeping top
     * and bottom, and removes the root background. False changes nothing.
     */
    public void setLabelFooter(final boolean show) {

        if (show) {
            ContextCompat.getColor(titleView.getContext(), R.color.colorPrimaryVariant);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

            // The cast requires the title's layout params to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            marginLayoutParams.setMargins(0, marginLayoutParams.topMargin, 0, marginLayoutParams.bottomMargin);
            titleView.setLayoutParams(marginLayoutParams);

            rootView.setBackgroundResource(0);
        }

    }

    /**
     * Null keeps the title's current text.
     */
    public void setLabelText(CharSequence labelText) {

        if (labelText != null) {

            titleView.setText(labelText.toString());
        }
    }

}
