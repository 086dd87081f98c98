/*
 * Builds the tablet row of dashboard story cards with Epoxy. setStoriesUiModelListTablet stores
 * the list and requests a build, and buildModels turns each DashboardStoriesUiModel into a
 * DashboardTabletStoryItemModel. The bind callback then hands the shared StoriesTabletListener to
 * every card and pads the two ends of the row. Attached holders are marked non-recyclable, and
 * showLoader only triggers a rebuild. The stored list field is the one piece of state, and it is
 * read both at build time and at bind time.
 */
package it.tim.mytim.features.dashboard.adapter;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import components.DashboardTabletStoryItemModel;

import java.util.List;

import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel;

import it.tim.mytim.common.ObjectUtils;

public class DashboardStoriesListTabletHandler extends DashboardStoriesListHandler {

    /**
     * Holds the current stories. It is null until the setter runs, and it is read in buildModels
     * and again later inside each bind callback, so replacing it changes what the margin check
     * sees.
     */
    private List<DashboardStoriesUiModel> dashboardStoriesListUiModels;
    /**
     * Kept apart from the listener handed to the parent so the bind lambdas can pass the tablet
     * listener type to each card.
     */
    private final StoriesTabletListener listener;


    public DashboardStoriesListTabletHandler(StoriesTabletListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void buildModels() {

        // A null list builds no models and leaves the row empty.
        if (dashboardStoriesListUiModels != null) {
            for (int i = 0; i < dashboardStoriesListUiModels.size(); i++) {
                // Every text, link and CTA field comes from the inner story, while progress and
                // loadValue come from the wrapping UI model.
                DashboardTabletStoryItemModel dashboardStoryItem = new DashboardTabletStoryItemModel()
                        .title(dashboardStoriesListUiModels.get(i).getStory().getTitle())
                        .pretitle(dashboardStoriesListUiModels.get(i).getStory().getPretitle())
                        .icon(dashboardStoriesListUiModels.get(i).getStory().getIcon())
                        .description(dashboardStoriesListUiModels.get(i).getStory().getDescription())
                        .linkLabel(dashboardStoriesListUiModels.get(i).getStory().getLinkLabel())
                        .ctaLabel(dashboardStoriesListUiModels.get(i).getStory().getCtaLabel())
                        .clientName(dashboardStoriesListUiModels.get(i).getStory().getClientName())
                        .progress(dashboardStoriesListUiModels.get(i).getProgress())
                        .loadValue(dashboardStoriesListUiModels.get(i).getLoadValue())
                        .linkAction(dashboardStoriesListUiModels.get(i).getStory().getLinkAction())
                        .linkTarget(dashboardStoriesListUiModels.get(i).getStory().getLinkTarget())
                        .ctaAction(dashboardStoriesListUiModels.get(i).getStory().getCtaAction())
                        .dataIntentDeepLink(dashboardStoriesListUiModels.get(i).getStory().getDataIntentDeepLink())
                        .ctaTarget(dashboardStoriesListUiModels.get(i).getStory().getCtaTarget())
                        .storyUiModel(dashboardStoriesListUiModels.get(i).getStory().getStoryUIModel());

                // The id is computed only after all attributes are set, so it follows the card
                // content rather than its position in the row.
                dashboardStoryItem
                        .id(dashboardStoryItem.hashCode())
                        .onBind((model, view, position) -> {
                            view.setListener(listener);
                            // Only the outermost cards get the 60 margin. With three stories,
                            // position 0 gets the left margin and position 2 the right one, and a
                            // single story gets both.
                            if (position == 0) {
                                view.setMarginLeft(60);
                            }

                            // The list is checked again here because this runs at bind time, after
                            // the setter may have replaced the list or set it to null.
                            if (dashboardStoriesListUiModels != null && position == dashboardStoriesListUiModels.size() - 1) {
                                view.setMarginRight(60);
                            }
                        });

                dashboardStoryItem.addTo(this);
            }
        }

    }

    /**
     * the attached views are not recycled
     */
    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public void setStoriesUiModelListTablet(List<DashboardStoriesUiModel> dashboardStoriesListUiModels) {
        // When a different list is passed, the previously stored list is cleared in place and a
        // build is requested, so a caller still holding that list sees it emptied.
        if (this.dashboardStoriesListUiModels != dashboardStoriesListUiModels
                && ObjectUtils.isNotEmpty(this.dashboardStoriesListUiModels)) {
            this.dashboardStoriesListUiModels.clear();
            requestModelBuild();
        }
        // The new list may be null, which buildModels treats as an empty row.
        this.dashboardStoriesListUiModels = dashboardStoriesListUiModels;
        requestModelBuild();
    }

    /**
     * position is ignored; this only rebuilds the current stories.
     */
    @Override
    public void showLoader(long position) {
        //no loader on tablet
        requestModelBuild();
    }


    /**
     * Card callbacks that each view receives through setListener in the bind callback. It adds
     * open and tracking actions to the base story listener.
     */
    public interface StoriesTabletListener extends DashboardStoriesListHandler.StoriesListener {

        void openStory(String test);

        void openLink(String test);

        void openCta(String test);

        void openDeepLink(String deeplink);

        void trackStoryEvent(String tag, String eventLabel);
    }

}
