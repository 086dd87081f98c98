/*
 * Base presenter for ticketing sections. It builds its own TicketingInteractor and turns a deep
 * link's service query parameter into a tab switch on the view.
 */
package it.tim.mytim.features.ticketing.sections.common.main

import android.net.Uri
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.ticketing.common.TicketingInteractor

abstract class SectionPresenter<V : SectionContract.View, M : BaseUiModel>(view: V, model: M) : BasePresenter<V, M>(view, model), SectionContract.Presenter {

    val interactor: TicketingInteractor = TicketingInteractor()

    /**
     * Blank links, a missing service parameter and blank values are ignored; for example,
     * "...?service=bus" calls goToTab("bus") without forcing a reload.
     */
    override fun openDeeplink(deeplink: String) {
        if (deeplink.isNotBlank()) {
            val uri = Uri.parse(deeplink)
            uri?.getQueryParameter("service")?.let { service ->
                if (service.isNotBlank()) view?.goToTab(serviceName = service)
            }
        }
    }

}
