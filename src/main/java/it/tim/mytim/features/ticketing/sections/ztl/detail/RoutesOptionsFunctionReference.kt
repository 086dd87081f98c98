/*
 * Presents the controller's lambdaRoutesOptions as a (Int, Boolean) -> Unit callback. Each invoke
 * passes its index and flag straight through to the static onRoutesOptionsResult of
 * ZTLTicketingDetailController.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class RoutesOptionsFunctionReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, ZTLTicketingDetailController::class.java, "lambdaRoutesOptions", "lambdaRoutesOptions(IZ)V", 0), (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onRoutesOptionsChanged(p1, p2)
    }

    /**
     * Inoltro al controller l'indice selezionato e il flag ricevuto.
     */

    fun onRoutesOptionsChanged(index: Int, opened: Boolean) {
        // The cast happens on every call, so an unsuitable b fails only at the moment a route
        // option changes.
        ZTLTicketingDetailController.onRoutesOptionsResult(b as ZTLTicketingDetailController, index, opened)
    }
}
