/*
 * Carousel handler for tablets. It keeps the parent's list, ids and link callback but builds the
 * tablet item model. That model also sets the item's container width whenever it binds to a view.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter;

import carouselmodels.TopUpAutoCarouselItemTabletModel;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopUpAutoCarouselUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview.TopUpAutoCarouseltemTabletView;

public class TopUpAutoCarouselTabletHandler extends TopUpAutoCarouselHandler {

    public TopUpAutoCarouselTabletHandler(ClickCallback callback) {
        super(callback);
    }

    @Override
    public EpoxyModel<?> createCarouselItem(TopUpAutoCarouselUiModel topUpAutoCarouselUiModel,int position) {
        TopUpAutoCarouselItemTabletModel carouselItemModel = new TopUpAutoCarouselItemTabletModel();
        // onBind runs each time the model is bound to a view. It passes a width of 10 percent of
        // the screen, computed by getImagePercentage, to the view's setContainerWidth.
        carouselItemModel.id(position)
                .onBind((TopUpAutoCarouselItemTabletModel carousel, TopUpAutoCarouseltemTabletView itemView, int position1) -> {
                    itemView.setContainerWidth(getImagePercentage(itemView,10));
                        })
                .title(topUpAutoCarouselUiModel.getTitle())
                .message(topUpAutoCarouselUiModel.getMessage())
                .icon(topUpAutoCarouselUiModel.getIcon())
                .linkText(topUpAutoCarouselUiModel.getLinkText())

                .linkClickListener(new ViewClickListener( view -> {callback.onItemClick(position);}));
        return carouselItemModel;
    }
}
