/*
 * Wraps the controller's lambdaZonesOptions as a (Int, Boolean) -> Unit callback. invoke forwards
 * the index and flag, unchanged, to the static onZoneOptionsResult of
 * ZTLTicketingDetailController.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class ZonesOptionsFunctionReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, ZTLTicketingDetailController::class.java, "lambdaZonesOptions", "lambdaZonesOptions(IZ)V", 0), (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onZonesOptionsChanged(p1, p2)
    }

    /**
     * Inoltro al controller l'indice selezionato e il flag ricevuto.
     */

    fun onZonesOptionsChanged(index: Int, opened: Boolean) {
        // The cast is repeated on each zone option change, so a wrong b is only detected when this
        // callback runs.
        ZTLTicketingDetailController.onZoneOptionsResult(b as ZTLTicketingDetailController, index, opened)
    }
}
