/*
 * Base for Conductor controllers that runs a fixed setup each time a view is created: inset
 * dispatch first, then the subclass's bindView, then the target-35 UI setup, and finally the
 * afterBindView hook.
 */
package it.tim.mytim.core

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.BaseUiModel

abstract class MyTIMBaseController<T : BaseContract.BasePresenter, K : BaseUiModel>(
    args: Bundle? = null
) : BaseController<T, K>(args) {

    init {
        addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                installCompatInsetsDispatch(view)

                bindView(view)
                setUpUITarget35()
                afterBindView()
            }
        })
    }

    abstract fun bindView(view: View)

    open fun afterBindView() {}
}
