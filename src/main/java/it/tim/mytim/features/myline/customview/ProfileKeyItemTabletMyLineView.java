/*
 * Tablet list row with a title label, an optional detail line, a selector highlight, a trailing
 * arrow and a divider. setupViews inflates the layout into this view and binds the fields; after
 * that, the setters switch those parts on or off and the two style methods restyle the label. The
 * style methods only ever apply their style. Passing false or null leaves the previous look in
 * place, and nothing in this class reverts it.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.shared.view_utils.FontLoader;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ProfileKeyItemTabletMyLineView extends BaseComponent {
    @BindView(R.id.arrow_iv)
    public ImageView arrowIv;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.label_detail)
    public TextView labelDetail;
    @BindView(R.id.offer_title_tv)
    public TextView labelTv;
    @BindView(R.id.root)
    public FrameLayout root;
    @BindView(R.id.selector)
    public RelativeLayout selectorView;

    public ProfileKeyItemTabletMyLineView(Context context) {
        super(context);
    }

    public ProfileKeyItemTabletMyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileKeyItemTabletMyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom XML attributes are read; attrs is ignored.
     */
    @Override // it.tim.mytim.core.BaseComponent
    public void readAttributes(AttributeSet attrs) {
    }

    @Override // it.tim.mytim.core.BaseComponent
    public void setupViews() {
        inflate(getContext(), R.layout.component__profile_key_item_tablet_my_line, this);
        ButterKnife.bind(this);
    }

    /**
     * A null leaves the earlier text in place. toString drops any spans, so styled text is shown
     * as plain text.
     */
    public void setLabelText(CharSequence value) {
        if (ObjectUtils.isNotNull(value)) {
            this.labelTv.setText(value.toString());
        }
    }

    /**
     * A null Boolean counts as false and hides the selector.
     */
    public void setSelectorVisible(Boolean setSelectorVisible) {
        if (ObjectUtils.isNotNull(setSelectorVisible) && setSelectorVisible.booleanValue()) {
            this.selectorView.setVisibility(View.VISIBLE);
        } else {
            this.selectorView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a blue colour and the regular font on the label when true. False changes nothing rather
     * than restoring the default colour or font.
     */
    public void applyTappableStyle(boolean needTappableStyle) {
        if (needTappableStyle) {
            this.labelTv.setTextColor(getResources().getColor(R.color.blue_lochmara));
            this.labelTv.setTypeface(FontLoader.loadFont(getContext(), R.font.timsans_regular));
        }
    }

    /**
     * The detail text is looked up again on every true call. A missing translation key gives null,
     * which the TextView shows as empty.
     */
    public void setLabelDetailVisible(Boolean setVisibility) {
        if (ObjectUtils.isNotNull(setVisibility) && setVisibility.booleanValue()) {
            this.labelDetail.setVisibility(View.VISIBLE);
            this.labelDetail.setText(LocalizationManager.getInstance().getTranslations().get("MyLine_ServiceNotAvailable"));
            return;
        }
        this.labelDetail.setVisibility(View.GONE);
    }

    public void applyTitleStyle(Boolean titleStyle) {
        if (ObjectUtils.isNotNull(titleStyle) && titleStyle.booleanValue()) {
            // 0 is a fully transparent colour, so this removes the root's background colour.
            this.root.setBackgroundColor(0);
            this.labelTv.setTextColor(ColorResolver.getColor(getContext(), R.color.mine_shaft));
            // The unit is pixels, so the value from getDimensionPixelSize is applied without
            // being scaled again.
            this.labelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_18_pt));
        }
    }

    public void setArrowVisible(boolean isVisible) {
        this.arrowIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is attached to the component itself rather than to one of its children.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public void setDividerVisible(boolean isVisible) {
        if (isVisible) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.GONE);
        }
    }
}
