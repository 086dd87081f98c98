/*
 * Connects the story detail view and its StoryDetailUiModel through BasePresenter; loadStories has
 * an empty body, so calling it changes nothing.
 */
package it.tim.mytim.features.newDashboard.stories

import it.tim.domain.models.dashboard.StoryDetailUiModel
import it.tim.mytim.core.BasePresenter

class StoriesPresenter(
    view: StoriesContract.View,
    model: StoryDetailUiModel
) : BasePresenter<StoriesContract.View, StoryDetailUiModel>(view, model), StoriesContract.Presenter {

    companion object {
        private val TAG = StoriesPresenter::class.java.simpleName
    }

    override fun loadStories() {
    }
}
