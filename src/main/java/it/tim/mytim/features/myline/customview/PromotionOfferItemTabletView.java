/*
 * Tablet row for a promotion offer card that inflates its layout, binds the title, divider,
 * selector and container, and offers setters that restyle them. Three setters write the container
 * background (setContainerBackground, setItemStyle and setTopBorderVisible), so the one that runs
 * last decides it. Item clicks reach the caller through onItemClick, which forwards to the
 * DetailCallback stored by setOnClickListener.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.adapter.OffersTabletListHandler;

import it.tim.mytim.shared.view_utils.FontLoader;

import java.util.List;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;

public class PromotionOfferItemTabletView extends BaseComponent {
    /**
     * Assigned only by setOnClickListener, which ignores null, so it stays null until a callback
     * is given.
     */
    public OffersTabletListHandler.DetailCallback offerCallback;
    @BindView(R.id.relative_lay_promotion_container)
    public RelativeLayout linearLayPromotionContainer;
    @BindView(R.id.selector)
    public RelativeLayout selectorView;
    @BindView(R.id.txt_title_date_recharge)
    public TextView txtTitlePromotions;
    @BindView(R.id.view_divider)
    public View viewDivider;

    public PromotionOfferItemTabletView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // The layout is inflated into this view itself, so ButterKnife.bind must come after it to
        // find the bound ids.
        RelativeLayout.inflate(getContext(), R.layout.component__offer_card_promotions_item_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void initAttributes(AttributeSet attributeSet) {
    }

    /**
     * For each item, wraps onItemClick in a ViewClickListener and passes it to
     * setTextViewAddedOnClick. A null or empty list does nothing. Every listener goes to the
     * single textViewOnClick, so each one replaces the one before it.
     */
    public void addItemClickListeners(List<MyLineBaseItemUiModel> list) {
        if (ObjectUtils.isNotNull(list) && !list.isEmpty()) {
            for (final MyLineBaseItemUiModel myLineBaseItemUiModel : list) {
                setTextViewAddedOnClick(new ViewClickListener(view -> onItemClick(myLineBaseItemUiModel, view)));
            }
        }
    }

    private void onItemClick(MyLineBaseItemUiModel myLineBaseItemUiModel, View view) {
        // The item is cast to OfferCardItemUiModel, so any other MyLineBaseItemUiModel subtype
        // throws ClassCastException. offerCallback must have been set first.
        this.offerCallback.onOfferCardClick((OfferCardItemUiModel) myLineBaseItemUiModel);
    }

    public void setContainerBackground(Boolean withBottomBorder) {
        // null leaves the background unchanged. true picks the drawable with a bottom border, and
        // false picks the one without.
        if (ObjectUtils.isNotNull(withBottomBorder)) {
            if (withBottomBorder.booleanValue()) {
                this.linearLayPromotionContainer.setBackground(getResources().getDrawable(R.drawable.background_white_rect_grey));
            } else {
                this.linearLayPromotionContainer.setBackground(getResources().getDrawable(R.drawable.background_white_rect_grey_no_bottom));
            }
        }
    }

    public void setItemStyle(Boolean bool) {
        // true sets dove grey, 16pt, the regular font and 13dp vertical padding, and widens the
        // left padding by 20dp. false sets mine shaft, 18pt, the medium font and 20dp vertical
        // padding, and narrows the left padding by 20dp. Because the left change is relative,
        // calls must alternate. If 20dp is 40px and the left padding is 16px, true gives 56px and
        // a following false gives 16px again, but true twice gives 96px.
        if (ObjectUtils.isNotNull(bool)) {
            if (bool.booleanValue()) {
                this.txtTitlePromotions.setTextColor(getResources().getColor(R.color.grey_dove));
                // The unit is pixels, which matches getDimension, since it already returns a pixel
                // value.
                this.txtTitlePromotions.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16_pt));
                TextView textView = this.txtTitlePromotions;
                textView.setPadding(textView.getPaddingLeft() + DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(13), this.txtTitlePromotions.getPaddingRight(), DimensionUtils.dpToPx(13));
                this.txtTitlePromotions.setTypeface(FontLoader.getFont(getContext(), R.font.timsans_regular));
                this.linearLayPromotionContainer.setBackground(getResources().getDrawable(R.drawable.background_white_rect_left_right));
                // The early return means the default style below applies only when the value is
                // false.
                return;
            }
            this.txtTitlePromotions.setTextColor(getResources().getColor(R.color.mine_shaft));
            this.txtTitlePromotions.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18_pt));
            TextView textView = this.txtTitlePromotions;
            textView.setPadding(textView.getPaddingLeft() - DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20), this.txtTitlePromotions.getPaddingRight(), DimensionUtils.dpToPx(20));
            this.txtTitlePromotions.setTypeface(FontLoader.getFont(getContext(), R.font.timsans_medium));
            this.linearLayPromotionContainer.setBackground(getResources().getDrawable(R.drawable.background_white_rect_grey));
        }
    }

    public void setTopBorderVisible(Boolean visible) {
        // Only true changes anything. false and null keep whatever background is already set.
        if (ObjectUtils.isNotNull(visible) && visible.booleanValue()) {
            this.linearLayPromotionContainer.setBackground(getResources().getDrawable(R.drawable.background_white_rect_no_top));
        }
    }

    public void setContainerClick(View.OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            this.txtTitlePromotions.setOnClickListener(onClickListener);
        }
    }

    /**
     * This is the target of setTextViewAddedOnClick. Nothing in this class assigns it, so it has
     * to be set from outside before any listener can attach.
     */
    public TextView textViewOnClick;

    /**
     * Only stores the callback that onItemClick uses and registers no listener on the view. null
     * keeps any earlier callback.
     */
    public void setOnClickListener(OffersTabletListHandler.DetailCallback detailCallback) {
        if (ObjectUtils.isNotNull(detailCallback)) {
            this.offerCallback = detailCallback;
        }
    }

    public void setTextViewAddedOnClick(View.OnClickListener onClickListener) {
        // Does nothing when either the listener or textViewOnClick is null.
        if (ObjectUtils.isNotNull(onClickListener) && ObjectUtils.isNotNull(textViewOnClick)) {
            textViewOnClick.setOnClickListener(onClickListener);
        }
    }

    public void setViewDivider(Boolean visible) {
        // null is treated like false, and the divider is hidden with GONE.
        if (ObjectUtils.isNotNull(visible) && visible.booleanValue()) {
            this.viewDivider.setVisibility(View.VISIBLE);
        } else {
            this.viewDivider.setVisibility(View.GONE);
        }
    }

    public void setSelectorVisible(Boolean visible) {
        // Same rule as setViewDivider: only true shows the selector.
        if (ObjectUtils.isNotNull(visible) && visible.booleanValue()) {
            this.selectorView.setVisibility(View.VISIBLE);
        } else {
            this.selectorView.setVisibility(View.GONE);
        }
    }

    public void setTitlePromotion(CharSequence charSequence) {
        this.txtTitlePromotions.setText(charSequence);
    }

    public PromotionOfferItemTabletView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PromotionOfferItemTabletView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
