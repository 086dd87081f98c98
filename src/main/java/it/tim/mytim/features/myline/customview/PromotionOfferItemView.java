/*
 * Card that lists promotion offers. setupViews inflates the card layout and caches the title,
 * divider and two containers. addOffers rebuilds the offer container with one text view per titled
 * offer, each ending in an arrow image. Clicks on those text views are debounced and passed to the
 * callback given through setOnClickListener, so that callback must be set before the first click.
 * promotionTextView always points to the latest text view that addPromotionText created, which is
 * how addOffers attaches each listener right after making a view.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.adapter.OffersListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.CenterImageSpan;
import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class PromotionOfferItemView extends BaseComponent {

    public MaterialTextView titleText;
    public View dividerView;
    public LinearLayout promotionContainer;
    public LinearLayout offerContainer;
    public MaterialTextView promotionTextView;
    /**
     * Stays null until setOnClickListener receives a non-null callback; onOfferClicked uses it
     * without checking.
     */
    public OffersListHandler.MyLineDetailCallback detailCallback;

    public PromotionOfferItemView(Context context) {
        super(context);
    }

    public PromotionOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionOfferItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        //not impl.
    }

    @Override
    public void setupViews() {
        View component = View.inflate(getContext(), R.layout.component__offer_card_promotions_item_view, this);

        titleText = component.findViewById(R.id.txt_title_date_recharge);
        dividerView = component.findViewById(R.id.view_divider);
        promotionContainer = component.findViewById(R.id.relative_lay_promotion_container);
        offerContainer = component.findViewById(R.id.linear_offer_container);
    }

    public void setTitlePromotion(CharSequence titlePromotion) {
        titleText.setText(titlePromotion);
    }

    public void setViewDivider(Boolean isVisible) {
        // A null Boolean counts as hidden and collapses the divider.
        if (ValidationUtils.isNotNull(isVisible) && isVisible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    public void addPromotionText(String strText) {
        if (strText != null) {
            promotionTextView = new MaterialTextView(getContext());
            promotionTextView.setTextSize(16f);
            promotionTextView.setTextAppearance(getContext(), R.style.text_regular);

            // Two spaces are appended and the image span covers only the last one; for example,
            // "Plus" becomes six characters with the span on index 5, leaving one space before the
            // arrow.
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(strText + "  ");
            strBuilder.setSpan(new CenterImageSpan(getContext(), R.drawable.ic_right_arrow), strBuilder.length() - 1, strBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            promotionTextView.setText(strBuilder);
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves a 20dp bottom gap between stacked offers, converted to pixels.
            layParam.setMargins(0, 0, 0, DimensionUtils.dpToPx(20));
            promotionTextView.setLayoutParams(layParam);
            // Appended after any views already in the container; addOffers clears the container
            // first.
            offerContainer.addView(promotionTextView);
        }
    }

    public void addOffers(List<MyLineBaseItemUiModel> mList) {
        // A null or empty list leaves the container untouched, so offers from an earlier call stay
        // on screen.
        if (mList != null && !mList.isEmpty()) {
            offerContainer.removeAllViewsInLayout();
            for (MyLineBaseItemUiModel clickedItem : mList) {
                // Every item must be an OfferCardItemUiModel; any other subtype throws
                // ClassCastException here.
                OfferCardItemUiModel data = (OfferCardItemUiModel) clickedItem;

                addPromotionText(data.getTitleOffer());
                // Uses the same null test as addPromotionText, so the listener lands on the view
                // just created; a null title adds no view and sets no listener.
                if (data.getTitleOffer() != null) {
                    // The debounced wrapper forwards the click and its item to onOfferClicked.
                    setTextViewAddedOnClick(new DebouncedOnClickListener(clickedView -> {
                        onOfferClicked(clickedItem, clickedView);
                    }));
                }
            }

        }
    }

    public final void onOfferClicked(MyLineBaseItemUiModel data, View clickedView) {
        // Throws NullPointerException if no callback has been set.
        detailCallback.onOfferCardClick((OfferCardItemUiModel) data);
    }


    /**
     * This overload takes the detail callback rather than a View listener; null leaves the current
     * callback in place.
     */
    public void setOnClickListener(OffersListHandler.MyLineDetailCallback detailCallback) {
        if (detailCallback != null) {
            this.detailCallback = detailCallback;
        }

    }

    public void setTextViewAddedOnClick(OnClickListener onClickListener) {
        // Does nothing before the first promotion text view exists, and affects only the most
        // recent one.
        if (onClickListener != null && promotionTextView != null) {
            promotionTextView.setOnClickListener(onClickListener);
        }
    }

    public void setContainerClick(OnClickListener onClickListener) {
        if (onClickListener != null) {
            // Attaches only to the title text view; null is ignored and leaves any existing
            // listener in place.
            titleText.setOnClickListener(onClickListener);
        }
    }
}
