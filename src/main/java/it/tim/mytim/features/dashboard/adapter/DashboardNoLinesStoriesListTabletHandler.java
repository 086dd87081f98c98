/*
 * Tablet variant of the no-lines stories list that shows TabletStoryEntry items instead of phone
 * story cards. It keeps its own list, filled through setStoriesUiModelListTablet, and its
 * buildModels replaces the superclass one, so a list set through the inherited
 * setStoriesUiModelList is not drawn. Each entry's story texts, link and call-to-action fields and
 * colours are copied onto a DashboardTabletStoryItemModel, and no click listener is attached here.
 */
package it.tim.mytim.features.dashboard.adapter;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.List;

import it.tim.mytim.common.ObjectUtils;

import tabletstories.TabletStoryEntry;

import dashboarditems.DashboardTabletStoryItemModel;

public class DashboardNoLinesStoriesListTabletHandler extends DashboardNoLinesStoriesListHandler {

    /**
     * Separate from the superclass's private list of the same name; only this one feeds
     * buildModels.
     */
    private List<TabletStoryEntry> dashboardStoriesListUiModels;
    private final TabletStoriesListener listener;

    public DashboardNoLinesStoriesListTabletHandler(TabletStoriesListener listener) {
        // Passing the listener up keeps the superclass's listener set as well.
        super(listener);
        this.listener = listener;
    }

    public void setStoriesUiModelListTablet(List<TabletStoryEntry> dashboardStoriesListUiModels) {

        // Handing in the same list object again skips the clear and keeps its entries.
        if (this.dashboardStoriesListUiModels != dashboardStoriesListUiModels
                && ObjectUtils.isNotNull(this.dashboardStoriesListUiModels)) {
            // A different previous list object is emptied in place before it is replaced.
            this.dashboardStoriesListUiModels.clear();
            requestModelBuild();
        }

        this.dashboardStoriesListUiModels = dashboardStoriesListUiModels;
        requestModelBuild();
    }

    @Override
    public void showLoader(long position) {
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        if (this.dashboardStoriesListUiModels != null) {
            final int size = dashboardStoriesListUiModels.size();
            for (int i = 0; i < size; i++) {
                TabletStoryEntry model = this.dashboardStoriesListUiModels.get(i);

                DashboardTabletStoryItemModel itemModel = new DashboardTabletStoryItemModel()
                        .title(model.getStory().getTitle())
                        .pretitle(model.getStory().getPretitle())
                        .icon(model.getStory().getIcon())
                        .description(model.getStory().getDescription())
                        .linkLabel(model.getStory().getLinkLabel())
                        .ctaLabel(model.getStory().getCtaLabel())
                        .clientName(model.getStory().getClientName())
                        .startColor(model.getStartColor())
                        .endColor(model.getEndColor())
                        .linkAction(model.getStory().getLinkAction())
                        .linkTarget(model.getStory().getLinkTarget())
                        .ctaAction(model.getStory().getCtaAction())
                        .dataIntentDeepLink(model.getStory().getDataIntentDeepLink())
                        .ctaTarget(model.getStory().getCtaTarget());

                // Id set after the attributes, from the model's hash code.
                itemModel.id(itemModel.hashCode());
                itemModel.onBind((storyItem, holder, position) -> {

                });
                itemModel.addTo(this);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public interface TabletStoriesListener extends NoLinesStoriesListener {

    }
}
