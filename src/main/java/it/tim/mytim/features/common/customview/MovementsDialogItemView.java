/*
 * Compound view for a single label/value row in a dialog. setupViews inflates the item layout into
 * this FrameLayout-based component and binds the two TextViews. Callers then set text and
 * optionally restyle the row through boolean-gated setters.
 */
package it.tim.mytim.features.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.shared.view_utils.DimensionUtils;

public class MovementsDialogItemView extends BaseComponent {

    @BindView(R.id.offer_title_tv)
    public TextView labelTv;

    @BindView(R.id.offer_description_tv)
    public TextView valueTv;

    @Override
    public void setupViews() {
        // Inflating with this as the root attaches the layout as a child, which must happen before
        // ButterKnife.bind can find the two TextViews.
        FrameLayout.inflate(this.getContext(), R.layout.component__dialog_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attrs) { }

    public MovementsDialogItemView(Context context) {
        super(context);
    }

    public MovementsDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovementsDialogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLabelText(CharSequence value) {
        // The value is converted to a String, which drops any span styling; a null argument throws
        // NullPointerException.
        labelTv.setText(value.toString());
    }

    public void setValueText(CharSequence value) {
        valueTv.setText(value.toString());
    }

    public void setGreyKey(boolean state){
        // A false argument does nothing and leaves the current color, so it does not reset an
        // earlier black or grey.
        if(state)
            labelTv.setTextColor(getResources().getColor(R.color.grey_dove));
    }

    public void setBlackKey(boolean state){
        if(state)
            labelTv.setTextColor(getResources().getColor(android.R.color.black));
    }

    public void setBlackValue(boolean state){
        if(state)
            valueTv.setTextColor(getResources().getColor(android.R.color.black));
    }

    public void setStyleForFirstLine(boolean state){
        if(state) {

            // Both texts get 13dp top and 6dp bottom padding, with no horizontal padding, so the
            // first row stands apart from those below.
            labelTv.setPadding(0, DimensionUtils.dpToPx(13), 0, DimensionUtils.dpToPx(6));
            valueTv.setPadding(0, DimensionUtils.dpToPx(13), 0, DimensionUtils.dpToPx(6));
            labelTv.setTextColor(getResources().getColor(android.R.color.black));
            valueTv.setTextColor(getResources().getColor(android.R.color.black));
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTv.getContext().getResources().getDimension(R.dimen.text_18_pt));

        }
    }
}
