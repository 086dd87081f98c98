/*
 * Turns the controller's lambdaZones, with signature (IZ)V, into a Kotlin (Int, Boolean) -> Unit.
 * invoke hands its two arguments unchanged to the controller's static onZonesResult.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class ZonesFunctionReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, ZTLTicketingDetailController::class.java, "lambdaZones", "lambdaZones(IZ)V", 0), (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onZonesChanged(p1, p2)
    }

    /**
     * Inoltro al controller l'indice selezionato e il flag ricevuto.
     */

    fun onZonesChanged(index: Int, opened: Boolean) {
        // The call succeeds only when b is a ZTLTicketingDetailController; any other value, or
        // null, makes the cast throw.
        ZTLTicketingDetailController.onZonesResult(b as ZTLTicketingDetailController, index, opened)
    }
}
