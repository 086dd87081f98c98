/*
 * Handles taps on story layers and records shown stories. navigateStory picks a view navigation
 * from the runtime type of the layer's action. Only third-party actions other than Angie fetch a
 * link through DashboardInteractor and then choose a destination from the result. Both
 * asynchronous paths deliver on the main thread and keep their subscriptions in disposables.
 */
package it.tim.mytim.features.newDashboard.stories

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.models.dashboard.Layer
import it.tim.domain.models.dashboard.StoryAngieActionUiModel
import it.tim.domain.models.dashboard.StoryExternalAppActionUiModel
import it.tim.domain.models.dashboard.StoryGenericUrlActionUiModel
import it.tim.domain.models.dashboard.StoryInternalSectionActionUiModel
import it.tim.domain.models.dashboard.StoryThirdPartActionUiModel
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.dashboard.StoryWebViewActionUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.newDashboard.DashboardInteractor
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class StoriesPagerPresenter(
    view: StoriesPagerContract.View,
    model: StoryUiModel
) : BasePresenter<StoriesPagerContract.View, StoryUiModel>(view, model), StoriesPagerContract.Presenter {

    companion object {
        private val TAG = StoriesPagerPresenter::class.java.simpleName
    }

    private val interactor = DashboardInteractor()

    override fun navigateStory(layer: Layer) {
        // Branches on the action's runtime class, and an action matching none of the listed types
        // is only logged.
        when (val action = layer.action) {
            is StoryWebViewActionUiModel -> {
                view?.openWebView(action.url, action.webViewTitle)
            }
            is StoryGenericUrlActionUiModel -> {
                view?.openGenericUrl(action.url)
            }
            is StoryThirdPartActionUiModel -> {
                // Angie resolves locally to the support chat, and every other value from fromValue
                // takes the network path below.
                when (ThirdPartType.fromValue(action.clientName)) {
                    ThirdPartType.ANGIE -> {
                        // Only the first element of the helper's pair is used as the section, and
                        // no extra deeplink is passed.
                        view?.goToSection(DeeplinkCreatorHelper.supportChatDeeplink().first)
                    }
                    else -> {
                        // The spinner is shown before the request and hidden in both the success
                        // and the error callback, so each outcome clears it.
                        view?.setLoadingVisible(true)

                        val thirdPartLinkModelSingle = interactor.getThirdPartLink(action.clientName)
                            .observeOn(AndroidSchedulers.mainThread())

                        disposables.add(
                            thirdPartLinkModelSingle.subscribe(
                                {
                                    view?.setLoadingVisible(false)
                                    // Branches on the type carried by the fetched model, not on
                                    // the type parsed from the action.
                                    when (it.type) {
                                        ThirdPartType.TIM_PARTY -> {
                                            view?.openTimPartyLink(it.link)
                                        }
                                        else -> {
                                            // The title comes from the strings map keyed by client
                                            // name, and a missing map or key gives an empty title.
                                            view?.openWebView(
                                                it.link,

                                                StringsManager.getInstance().getStringMap()?.get(action.clientName) ?: ""
                                            )
                                        }
                                    }
                                },
                                {
                                    Timber.tag(TAG).i(it)
                                    view?.setLoadingVisible(false)
                                    // handleError runs only when handleExpiredSession returns
                                    // false, so errors it accepts skip the generic handling.
                                    if (!handleExpiredSession(it)) {
                                        handleError(it)
                                    }
                                }
                            )
                        )
                    }
                }
            }

            is StoryExternalAppActionUiModel -> {
                view?.openExternalApp(
                    action.deeplink,
                    action.packageName,
                    action.storeLink
                )
            }
            is StoryInternalSectionActionUiModel -> {
                view?.goToSection(action.section)
            }
            is StoryAngieActionUiModel -> {
                // Unlike the third-party Angie case, this branch also forwards the action's own
                // deeplink with the support chat section.
                view?.goToSection(
                    DeeplinkCreatorHelper.supportChatDeeplink().first,
                    action.deeplink
                )
            }
            else -> {
                Timber.tag(TAG).w("Unsupported action")
            }
        }
    }

    override fun addStoryIDShown(id: String?) {
        // The ID is passed on as received, including null, and either outcome is only logged.
        val updateConsentCompletable = sessionInteractor.updateConsentForStory(id)
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            updateConsentCompletable.subscribe(
                {
                    Timber.tag(TAG).e("Story marked as shown")
                },
                {
                    Timber.tag(TAG).e(it)
                }
            )
        )
    }
}
