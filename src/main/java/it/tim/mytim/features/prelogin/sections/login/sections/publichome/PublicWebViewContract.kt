/*
 * Declares the view and presenter roles of a public web view screen as nested interfaces under one
 * contract. Most members have empty or delegating default bodies, so implementers override only
 * what they use. View.openExternalUrl, and Presenter's downloadFile, openUrl and
 * setProgressVisible, have no body and must be implemented. The View's file, browser and deeplink
 * defaults each hand off to an extension on the view's context or activity.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome

import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openFile
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO

/*
 * Public web view contract
 */
interface PublicWebViewContract {
    interface View : BaseContract.BaseView {

        fun showStories(stories: List<StoryDTO>?) {}

        fun downloadFile(url: String, mimeType: String) {
            // Safe call: with no context attached, the download request is silently dropped.
            context?.openFile(url, mimeType)
        }

        fun openInBrowser(url: String) {
            activity?.openUrl(url)
        }

        fun openExternalUrl(url: String)

        fun openUrl(url: String) {
            // Passes the activity's own package name with the URL; nothing happens while no
            // activity is attached.
            activity?.let { it.openDeeplink(url, it.packageName) }
        }

        fun pushController(controller: Controller, tag: String?) {}

        fun showStory(storyUiModel: StoryUiModel, selectedStory: String) {}

        fun showWebView(
            uiModel: PublicWebViewUiModel,
            isAngie: Boolean = false
        ) {}
    }

    interface Presenter : BaseContract.BasePresenter {

        fun loadStory(
            id: String
        ) {}

        fun showStories(newStories: List<StoryDTO>?) {}

        fun downloadFile(url: String, mimeType: String, filename: String)

        fun selectSection(section: String, storyId: String?) {}

        fun loadContent() {}

        fun removeStory(id: String) {}

        fun openUrl(
            url: String,
            isAngie: Boolean = false,
            storyId: String? = null
        )

        fun setProgressVisible(show: Boolean)

        fun openWebView(url: String, title: String, storyId: String? = null) {}

        fun requireStoryId(id: String) {}
    }
}
