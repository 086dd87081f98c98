/*
 * Shows story cards for the dashboard with no lines as Epoxy items and sends taps to a
 * NoLinesStoriesListener. setStoriesUiModelList replaces the list, showLoader flags one entry as
 * loading, and both request a rebuild; buildModels then turns each entry into a
 * DashboardStoryItemModel. On tablets every tap opens the story. On phones a tap asks for a
 * reload, opens the story or asks for a modal, depending on the entry.
 */
package it.tim.mytim.features.dashboard.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.tim.mytim.features.dashboard.models.DashboardNoLinesStoriesUiModel;
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesController;

import java.util.List;

import device.DeviceUtils;
import it.tim.mytim.common.ObjectUtils;

import dashboarditems.DashboardStoryItemModel;

import it.tim.mytim.shared.constants.ActionIds;

public class DashboardNoLinesStoriesListHandler extends EpoxyController {

    private List<DashboardNoLinesStoriesUiModel> dashboardStoriesListUiModels;
    private final NoLinesStoriesListener listener;

    /**
     * The controller is accepted as the listener, so DashboardNoLinesController must implement
     * NoLinesStoriesListener.
     */
    public DashboardNoLinesStoriesListHandler(DashboardNoLinesController dashboardController) {
        this.listener = dashboardController;
    }

    public DashboardNoLinesStoriesListHandler(NoLinesStoriesListener listener) {
        this.listener = listener;
    }

    public void setStoriesUiModelList(List<DashboardNoLinesStoriesUiModel> dashboardStoriesListUiModels) {

        // A different previous list is cleared in place before the new one is stored, so the list
        // object passed in earlier is emptied too.
        if (this.dashboardStoriesListUiModels != dashboardStoriesListUiModels
                && ObjectUtils.isNotNull(this.dashboardStoriesListUiModels)) {
            this.dashboardStoriesListUiModels.clear();
            requestModelBuild();
        }

        this.dashboardStoriesListUiModels = dashboardStoriesListUiModels;
        requestModelBuild();
    }

    public void showLoader(long position) {
        // The long position is narrowed to int and must index the stored list; the flag is written
        // on the caller's own entry object.
        dashboardStoriesListUiModels.get((int)position).setLoading(true);
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        if (this.dashboardStoriesListUiModels != null) {
            final int size = dashboardStoriesListUiModels.size();
            for (int i = 0; i < size; i++) {
                DashboardNoLinesStoriesUiModel model = this.dashboardStoriesListUiModels.get(i);

                final int finalI = i;
                DashboardStoryItemModel itemModel = new DashboardStoryItemModel()
                        .loading(model.isLoading())
                        .tablet(DeviceUtils.isTablet())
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
                            // The entry is looked up again by index at tap time, so it reflects
                            // the list held then and not the one present at build time.
                            final DashboardNoLinesStoriesUiModel storyModel = dashboardStoriesListUiModels.get(finalI);
                            if(DeviceUtils.isTablet()) {
                                listener.onNoLinesStoryClick(storyModel);
                            } else {
                                // A reload target is checked before the modal flag, and the modal
                                // is requested only when getShouldShowModal is true.
                                if (storyModel.getTarget().equals("reload")) {
                                    listener.onNoLinesReloadRequested(finalI);
                                } else if(!storyModel.getShouldShowModal()) {
                                    listener.onNoLinesStoryClick(storyModel);
                                } else {
                                    listener.onNoLinesStoryModalRequested(storyModel);
                                }
                            }
                        }));
                if (model.getDrawable() != null) {
                    itemModel.drawable(model.getDrawable());
                }
                // A drawable object takes precedence; the resource id is used only when there is
                // no drawable and the id is not -1.
                if (-1 != model.getDrawableRes() && model.getDrawable() == null) {
                    itemModel.drawableRes(model.getDrawableRes());
                }
                // The id is set after all attributes, from the model's hash code.
                itemModel.id(itemModel.hashCode());
                itemModel.addTo(this);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public interface NoLinesStoriesListener {
        void onNoLinesStoryClick(DashboardNoLinesStoriesUiModel model);
        void onNoLinesStoryModalRequested(DashboardNoLinesStoriesUiModel model);
        void onNoLinesReloadRequested(long position);
    }
}
