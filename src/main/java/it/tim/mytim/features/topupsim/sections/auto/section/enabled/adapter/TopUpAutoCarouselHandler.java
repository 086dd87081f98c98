/*
 * Builds the carousel items with Epoxy from a list of TopUpAutoCarouselUiModel. setData stores the
 * list and requests a rebuild, and buildModels then adds one model per item, keyed by its index. A
 * tap on an item's link reports that index to the ClickCallback given at construction. Helper
 * methods compute per-position margins and a width taken as a percentage of the screen.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter;

import android.view.View;

import carouselmodels.TopUpAutoCarouselItemModel;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopUpAutoCarouselUiModel;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.view_utils.DimensionUtils;

public class TopUpAutoCarouselHandler extends EpoxyController {

    public static final int MAX_PAGER_OFFER =1;
    public final ClickCallback callback;
    private List<TopUpAutoCarouselUiModel> itemList = new ArrayList<>();
    public TopUpAutoCarouselHandler(ClickCallback callback){
        this.callback = callback;

    }

    @Override
    public void buildModels() {
       // A null or empty list adds no models, so the carousel shows nothing.
       if( ObjectUtils.isNotEmpty(itemList))
       for(int i=0; i < itemList.size();i++)
           add(createCarouselItem(itemList.get(i),i));
    }

    /**
     * Only the first item gets a 20 dp left margin. Every later item gets 0.
     */
    public Integer calculateLeftMargin(int position){
        if(position ==0){
            return DimensionUtils.dpToPx(20);
        }
        return DimensionUtils.dpToPx(0);
    }

    /**
     * The first and last items get 20 dp and inner items get 10 dp. For example, with three items,
     * positions 0 and 2 get 20 dp and position 1 gets 10 dp. A single item is both first and last,
     * so it gets 20 dp.
     */
    public Integer calculateRightMargin(int position){

        if(position ==0 || position == itemList.size()-1 || (position ==0 && itemList.size()==1 ) ) {
            return DimensionUtils.dpToPx(20);
        }
        if(position ==0 && itemList.size()!=1){
           return DimensionUtils.dpToPx(10);
        }
       return  DimensionUtils.dpToPx(10);

    }
    /**
     * The id is the list index, and the listener captures that same index, so the callback
     * receives the position the item had when the models were built.
     */
    public EpoxyModel<?> createCarouselItem(TopUpAutoCarouselUiModel topUpAutoCarouselUiModel , int position) {
        TopUpAutoCarouselItemModel carouselItemModel = new TopUpAutoCarouselItemModel();
        carouselItemModel.id(position)
                .title(topUpAutoCarouselUiModel.getTitle())
                .message(topUpAutoCarouselUiModel.getMessage())
                .icon(topUpAutoCarouselUiModel.getIcon())
                .linkText(topUpAutoCarouselUiModel.getLinkText())

                .linkClickListener(new ViewClickListener(view -> {callback.onItemClick(position);}));
        return carouselItemModel;
    }
    /**
     * The screen width is divided by 100 with integer division before the multiply. For example, a
     * 1080 px screen gives 10 px per percent, so 10 percent gives 100 px.
     */
    public int getImagePercentage(View v,int percentage){
        int width = DimensionUtils.getScreenWidth(v.getContext())/100;
        return (int)( (float)width*percentage);
    }

    public void setData(List<TopUpAutoCarouselUiModel> itemList){
        this.itemList = itemList;
        requestModelBuild();
    }


    public  interface ClickCallback {
        void onItemClick(int position);
    }


}
