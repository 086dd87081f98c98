package it.tim.mytim.features.ticketing.sections.ztl.detail

/**
 * Host of the ZTL purchase screen: starts the purchase once the SMS permissions are settled.
 */
interface ZTLTicketingDetailListener {
    fun startPurchase()
}
