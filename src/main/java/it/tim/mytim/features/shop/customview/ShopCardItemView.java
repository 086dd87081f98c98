/*
 * Carousel card component. It hosts a horizontal RecyclerView of offers built by a
 * ShopListHandler, with a page indicator, a "see all" label, an offer label and a container
 * background. setRecyclerView is the entry point: it creates the handler with this view as its
 * TabCallback, so setCarouselSize and onCarouselExpanded come back here. A scroll listener keeps
 * currentPosition and the indicator on the snapped item. fromProduct must be set before
 * setRecyclerView, because it is handed to the handler only there.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;

import shopitems.ItemSpacingDecoration;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.shop.adapter.ShopListHandler;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ShopCardItemView extends BaseComponent implements ShopListHandler.TabCallback {

    @BindView(R.id.first_rv)
    public RecyclerView firstRv;

    @BindView(R.id.see_all_first_tv)
    public TextView seeAllFirstTv;

    @BindView(R.id.offer_label_tv)
    public TextView offerLabelTv;

    /**
     * This id is taken from the tab layout library's R class, not the app's.
     */
    @BindView(com.flyco.tablayout.R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.indicator)
    public PageIndicatorView indicator;

    public ShopListHandler.OfferCallback offerCallback;
    public ShopListHandler shopListHandler;

    /**
     * Read only when setRecyclerView creates the handler. A later change does not reach the
     * current handler.
     */
    public boolean fromProduct = false;

    public LinearLayoutManager layoutManager;
    public static final String TAG = ShopCardItemView.class.getSimpleName();

    /**
     * Created and added once. The null check stops repeated setRecyclerView calls from stacking
     * extra decorations on the same RecyclerView.
     */
    private ItemSpacingDecoration itemSpacingDecoration;
    private RecyclerView.OnScrollListener indicatorScrollListener;

    public ShopCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCardItemView(Context context) {
        super(context);
    }

    public ShopCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCarouselExpanded() {
        // Scroll to the position configured by the "Shop_default_shown_offers" label
        try {
            // The label is parsed as a base-10 int; for example, "6" scrolls to adapter position
            // 6.
            int maxSize = Integer.parseInt(LocalizationManager.getLocalizedString("Shop_default_shown_offers"), 10);
            firstRv.smoothScrollToPosition(maxSize);
        } catch (Exception e) {
            Log.e(TAG, "Unable to scroll to new position");
        }
    }

    /**
     * These two TabCallback events need no action in this view.
     */
    @Override
    public void onOfferClicked(CarouselOfferUiModel carouselOfferUiModel) {
    }

    @Override
    public void onPlaceholderButtonClicked() {
    }

    @Override
    public void inflateViews() {
        // Inflate runs before ButterKnife.bind so the bound ids exist. The "see all" text is read
        // from localization each time the views are inflated.
        inflate(getContext(), R.layout.component__shop_recyclerview_item, this);
        ButterKnife.bind(this);
        seeAllFirstTv.setText(LocalizationManager.getLocalizedString("Shop_showAll"));
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        //We don't need attributes.
    }

    /**
     * A null color leaves the background unchanged. A non-null color is treated as a resource and
     * resolved with this view's context.
     */
    public void setContainerBackground(Integer color) {
        if (ObjectUtils.isNotNull(color)) {
            container.setBackgroundColor(ColorResolver.resolveColor(getContext(), color));
        }
    }

    /**
     * A null or empty label hides the text view with GONE. A non-empty label makes it visible
     * again.
     */
    public void setOfferLabel(CharSequence offerabel) {
        if (ObjectUtils.isNotEmpty(offerabel)) {
            offerLabelTv.setVisibility(View.VISIBLE);
            offerLabelTv.setText(offerabel);
        } else {
            offerLabelTv.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView(final CarouselOfferUiModel carouselOfferUiModel, final ShopListHandler.OfferCallback offerCallback) {
        this.offerCallback = offerCallback;
        layoutManager = new LinearLayoutManager(getRootView().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstRv.setLayoutManager(layoutManager);
        // A new handler and adapter are created on every call, replacing any previous list.
        shopListHandler = new ShopListHandler(this, offerCallback);
        shopListHandler.setFromProducts(fromProduct);
        firstRv.setAdapter(shopListHandler.getAdapter());
        // The fling listener is cleared here and again inside the posted task, because
        // attachToRecyclerView throws if one is set. Attaching is deferred to the view's message
        // queue, so it runs after this method returns.
        firstRv.setOnFlingListener(null);
        // A fresh PagerSnapHelper is made on each call. The scroll listener below captures this
        // instance.
        final SnapHelper snapHelper = new PagerSnapHelper();
        if (itemSpacingDecoration == null) {
            itemSpacingDecoration = new ItemSpacingDecoration(16f);
            firstRv.addItemDecoration(itemSpacingDecoration);
        }
        firstRv.post(() -> {
            firstRv.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(firstRv);
        });
        // Restores the indicator to the saved position before the new list is populated with type
        // 1.
        indicator.setSelection(getCurrentPosition());
        shopListHandler.populateList(carouselOfferUiModel.getOffers(), 1);
        // Keep the page indicator in sync with the snapped item.
        if (indicatorScrollListener != null) {
            firstRv.removeOnScrollListener(indicatorScrollListener);
        }
        indicatorScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The snapped view's adapter position is used directly as the indicator selection:
                // one dot per item, unlike the tablet's pages of three.
                View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView != null) {
                    int pos = layoutManager.getPosition(centerView);
                    setCurrentPosition(pos);
                    indicator.setSelection(pos);
                }
            }
        };
        firstRv.addOnScrollListener(indicatorScrollListener);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Starts at 0 and survives repeated setRecyclerView calls, so a rebuilt list restores the
     * indicator to the last snapped item.
     */
    public int currentPosition = 0;

    /**
     * One indicator dot per item in the carousel.
     */
    @Override
    public void setCarouselSize(int size) {
        indicator.setCount(size);
    }

    /**
     * A null listener is ignored, so any listener already set stays in place.
     */
    public void setSeeAllClickListener(OnClickListener clickListener) {
        if (ObjectUtils.isNotNull(clickListener)) {
            seeAllFirstTv.setOnClickListener(clickListener);
        }
    }

    public void setFromProduct(boolean fromProduct) {
        this.fromProduct = fromProduct;
    }
}
