/*
 * Exposes the controller's lambdaTicket as a (Int, Boolean) -> Unit callback. Each call is
 * forwarded with its index and flag to the static onServiceOptionResult of
 * ZTLTicketingDetailController.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class TicketFunctionReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, ZTLTicketingDetailController::class.java, "lambdaTicket", "lambdaTicket(IZ)V", 0), (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onTicketChanged(p1, p2)
    }

    /**
     * Inoltro al controller l'indice selezionato e il flag ricevuto.
     */

    fun onTicketChanged(index: Int, opened: Boolean) {
        // The target is onServiceOptionResult, not a ticket-named method, so a selection in this
        // list ends up in the service option handling.
        ZTLTicketingDetailController.onServiceOptionResult(b as ZTLTicketingDetailController, index, opened)
    }
}
