/*
 * Shows dashboard story cards as Epoxy items and reports taps to a StoriesListener.
 * setStoriesUiModelList swaps in a new list and showLoader marks one entry as loading, and both
 * then request a rebuild. buildModels hands each index to createTrueStoryItem, which copies the
 * entry's fields onto a DashboardStoryItemModel. Depending on the entry, a tap reloads it, opens a
 * modal or opens the story.
 */
package it.tim.mytim.features.dashboard.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.tim.mytim.features.dashboard.DashboardController;
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel;

import java.util.List;

import it.tim.mytim.common.ObjectUtils;

import dashboarditems.DashboardStoryItemModel;

import it.tim.mytim.shared.constants.ActionIds;

public class DashboardStoriesListHandler extends EpoxyController {

    private List<DashboardStoriesUiModel> dashboardStoriesListUiModels;
    private final StoriesListener listener;

    public DashboardStoriesListHandler(StoriesListener listener) {
        this.listener = listener;
    }

    /**
     * The DashboardController is stored as the listener, so it must implement StoriesListener.
     */
    public DashboardStoriesListHandler(DashboardController dashboardController) {
        this.listener = dashboardController;
    }

    public void setStoriesUiModelList(List<DashboardStoriesUiModel> dashboardStoriesListUiModels) {

        // A different previous list object is emptied in place before the new one is stored.
        if (this.dashboardStoriesListUiModels != dashboardStoriesListUiModels
                && ObjectUtils.isNotNull(this.dashboardStoriesListUiModels)) {
            this.dashboardStoriesListUiModels.clear();
            requestModelBuild();
        }

        this.dashboardStoriesListUiModels = dashboardStoriesListUiModels;
        requestModelBuild();
    }

    public void showLoader(long position) {
        // The position is narrowed to int and must index the stored list; the loading flag is set
        // on the caller's own entry object.
        dashboardStoriesListUiModels.get((int)position).setLoading(true);
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        if (this.dashboardStoriesListUiModels != null) {
            for (int i = 0; i < dashboardStoriesListUiModels.size(); i++) {
                createTrueStoryItem(i);

            }
        }
    }

    private void createTrueStoryItem(int index) {
        DashboardStoriesUiModel model = this.dashboardStoriesListUiModels.get(index);
        DashboardStoryItemModel itemModel = new DashboardStoryItemModel()
                .loading(model.isLoading())
                .startColor(model.isBackgroundImg() ? 0 : model.getStartColor())
                .endColor(model.isBackgroundImg() ? 0 : model.getEndColor())
                .backgroundImg(model.isBackgroundImg())
                .loadValue(model.getLoadValue())
                .title(model.getTitle())
                .enabled(model.isEnabled())
                .lowThreshold(model.getLowThreshold())
                .buttonEnabled((ObjectUtils.isNotEmpty(model.getIconaBadge()) || model.isButtonEnabled()))
                .iconaBadge(model.getIconaBadge())
                .badgeEnabled(model.getBadgeEnabled())
                .badgeType(model.getBadgeEnabled() ? model.getBadgeType() : "")
                .onBind((storyItem, holder, position) -> holder.refreshValue())
                .clickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> {
                    // Reads the entry at tap time through the captured index, so the list held
                    // then must still have that index.
                    final DashboardStoriesUiModel storyModel = dashboardStoriesListUiModels.get(index);
                    if (storyModel.getTarget().equals("reload")) {
                        listener.onReloadRequested(index);
                    } else if (ObjectUtils.isNotNull(storyModel.getShouldShowModal())
                            && storyModel.getShouldShowModal()) {
                        listener.onStoryModalRequested(storyModel);
                    } else {
                        listener.onStoryClick(storyModel);
                    }
                }));
        if (model.getDrawable() != null) {
            // Unlike the no-lines list, the drawable goes to image rather than to drawable.
            itemModel.image(model.getDrawable());
        }
        // The resource id is used only when no drawable object exists and the id is not -1.
        if (-1 != model.getDrawableRes() && model.getDrawable() == null) {
            itemModel.drawableRes(model.getDrawableRes());
        }
        // The id comes from the model's hash code once all attributes are set.
        itemModel.id(itemModel.hashCode());
        itemModel.addTo(this);
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        // Keeps the holder out of RecyclerView's recycle pool while its view is attached.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }


    public interface StoriesListener {
        void onStoryClick(DashboardStoriesUiModel model);
        void onStoryModalRequested(DashboardStoriesUiModel model);
        void onReloadRequested(long position);
    }
}
