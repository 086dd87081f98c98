/*
 * Answers the page's request for start-up data. It reads the selected line on the IO scheduler and
 * builds InitParametersDTO from the raw line number, the access token when the current user is
 * authenticated, and the model's profile id. It then serialises the DTO with Gson and passes it to
 * the page's setInitParameters on the main thread. The subscription is kept in disposables.
 */
package it.tim.mytim.features.dashboard.sections.changeProfile

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.common.dto.InitParametersDTO
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.core.UserManagerHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import it.tim.common.dispatchers.SchedulerProvider

class ChangeProfileWebViewPresenter(view: ChangeProfileViewContract.View, model: ChangeProfileUIModel) : WebViewPresenter<ChangeProfileViewContract.View, ChangeProfileUIModel>(view, model), ChangeProfileViewContract.Presenter, KoinComponent {

    /**
     * Koin resolves this lazily, the first time schedulerProvider is read.
     */
    private val schedulerProviderLazy = inject<SchedulerProvider>()
    private val schedulerProvider: SchedulerProvider
        get() = schedulerProviderLazy.value

    // region WebViewContract.Presenter

    override fun sendInitParameters(offerTechnicalDetails: JsonObject?, oloCode: String?) {
        // Errors thrown while building the chain and errors emitted by the stream both go to
        // handleError.
        try {
            val disposable = sessionInteractor.getSelectedLineSingle().subscribeOn(schedulerProvider.ioScheduler)
                    .map { phoneNumber ->
                        val userOrDefault = UserManagerHelper.fetchUserOrDefault()
                        // Any user that is not an AuthenticatedUser gives a null access token.
                        val user = if (userOrDefault is AuthenticatedUser) userOrDefault else null
                        val initParameters = InitParametersDTO(phoneNumber.lineNumberRaw, user?.accessToken, null, null, null, model.profileId)
                        Gson().toJson(initParameters, InitParametersDTO::class.java)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The JSON is placed inside a single-quoted JavaScript string literal.
                        view.loadUrlOnUiThread("""javascript:setInitParameters('$it')""")
                    }, { handleError(it) })
            disposables.add(disposable)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun openUrl(url: String, isAngie: Boolean, storyId: String?) {
        view.showMessage(url)
    }

    // endregion
}
