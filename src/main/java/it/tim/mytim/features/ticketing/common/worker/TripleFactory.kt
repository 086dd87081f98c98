/*
 * Bundles a purchased ticket, a list of regex strings and a ticketing config into one Triple in
 * that order, so callers read them back as first, second and third.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ConfigTicketingUiModel

internal object TripleFactory {
    fun toTriple(
        flag: Boolean,
        purchase: TicketPurchasedEntity,
        regExList: List<String>,
        config: ConfigTicketingUiModel
    ): Triple<TicketPurchasedEntity, List<String>, ConfigTicketingUiModel> = Triple(purchase, regExList, config)
}
