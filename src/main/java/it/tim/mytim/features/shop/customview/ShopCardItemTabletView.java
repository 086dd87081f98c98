/*
 * Tablet variant of the shop carousel card. It swaps the parent's list handler for
 * ShopListOffersTabletHandler and uses an ItemSnapHelper, with an indicator counted in pages of
 * three items. The handler is built with this view as its TabCallback, so its card factory calls
 * back into setCarouselSize. The scroll listener writes the snapped position into the inherited
 * currentPosition, which setRecyclerView reads back on the next call.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.adapter.ShopListHandler;
import it.tim.mytim.features.shop.adapter.ShopListOffersTabletHandler;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;

import snap.ItemSnapHelper;

public class ShopCardItemTabletView extends ShopCardItemView {

    @BindView(R.id.indicator)
    public PageIndicatorView indicator;
    @BindView(R.id.view_separator)
    public View separator;

    /**
     * Kept separate from the parent's layoutManager. The scroll listener reads it to turn the
     * snapped view into an adapter position.
     */
    public LinearLayoutManager layoutManager2;

    public ShopListHandler.OfferCallback offerCallback2;

    public ShopListOffersTabletHandler offersHandler;

    /**
     * Held so that a repeated setRecyclerView can remove the old listener before adding a new one;
     * otherwise listeners would pile up on firstRv.
     */
    private RecyclerView.OnScrollListener indicatorScrollListener;

    public ShopCardItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCardItemTabletView(Context context) {
        super(context);
    }

    public ShopCardItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The tablet handler created in setRecyclerView calls this with the carousel size while it
     * creates each offer model.
     */
    @Override
    public void setCarouselSize(int size) {
        // Indicator page count. From 3 up, a multiple of 3 gives size/3 (6 gives 2), and any
        // other size gives size/3+1 (7 gives 3). Below 3 the count is 0.
        int carousel;
        if (size >= 3) {
            if (size % 3 == 0) {
                carousel = size / 3;
            } else {
                carousel = (size / 3) + 1;
            }
        } else {
            carousel = 0;
        }
        indicator.setCount(carousel);
    }

    @Override
    public void setRecyclerView(CarouselOfferUiModel carouselOfferUiModel, ShopListHandler.OfferCallback offerCallback) {
        offerCallback2 = offerCallback;
        // Each call replaces the layout manager, handler and adapter, so the list is rebuilt from
        // scratch for the given carousel.
        layoutManager2 = new LinearLayoutManager(getRootView().getContext());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstRv.setLayoutManager(layoutManager2);
        final SnapHelper snapHelper = new ItemSnapHelper(1);
        offersHandler = new ShopListOffersTabletHandler(this, offerCallback);
        firstRv.setAdapter(offersHandler.getAdapter());
        // The fling listener is cleared before attaching the snap helper, because
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener.
        firstRv.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(firstRv);
        // Restores the indicator to the last saved position before the new list is populated with
        // type 1.
        indicator.setSelection(getCurrentPosition());
        offersHandler.populateList(carouselOfferUiModel.getOffers(), 1);
        if (indicatorScrollListener != null) {
            firstRv.removeOnScrollListener(indicatorScrollListener);
        }
        indicatorScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View centerView = snapHelper.findSnapView(layoutManager2);
                if (centerView != null) {
                    // currentPosition stores the raw adapter position before the adjustment below.
                    int pos = layoutManager2.getPosition(centerView);
                    setCurrentPosition(pos);
                    // A position that is not a multiple of 3 is lowered by one before it is shown.
                    // For example, 4 shows as 3, 5 shows as 4, and 3 stays 3.
                    if (pos % 3 != 0) {
                        pos-=1;
                    }
                    indicator.setSelection(pos);
                }
            }
        };
        firstRv.addOnScrollListener(indicatorScrollListener);
    }

    /**
     * GONE removes the separator from layout, not only from sight.
     */
    public void setVisibilityViewSeparator(boolean visibility) {
        separator.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
