package it.tim.mytim.core

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.BaseUiModel

/**
 * Base of the screens at the root of the pre-login section (login page, login chooser, public
 * home): a hook once the view is bound and one when back is pressed on the screen.
 */
abstract class RootController<T : BaseContract.BasePresenter, K : BaseUiModel, V : ViewBinding>(
    args: Bundle? = null
) : MyTIMController<T, K, V>(args) {

    init {
        // Registered after MyTIMBaseController's listener, so bindView and afterBindView have run.
        addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                onViewBound(view)
            }
        })
    }

    open fun onViewBound(view: View) {}

    /**
     * Runs before the back press goes on to the base handling.
     */
    open fun onBackRequested() {}

    override fun handleBack(): Boolean {
        onBackRequested()
        return super.handleBack()
    }
}
