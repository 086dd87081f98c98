/*
 * Wraps the controller's lambdaRoutes, named in the reference data with signature (IZ)V, as a
 * Kotlin (Int, Boolean) -> Unit. invoke forwards both arguments unchanged to the controller's
 * static onRoutesResult.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class RoutesFunctionReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, ZTLTicketingDetailController::class.java, "lambdaRoutes", "lambdaRoutes(IZ)V", 0), (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onRoutesChanged(p1, p2)
    }

    /**
     * Inoltro al controller l'indice selezionato e il flag ricevuto.
     */

    fun onRoutesChanged(index: Int, opened: Boolean) {
        // b must hold a ZTLTicketingDetailController; if it holds anything else, or null, this
        // cast throws when the callback fires.
        ZTLTicketingDetailController.onRoutesResult(b as ZTLTicketingDetailController, index, opened)
    }
}
