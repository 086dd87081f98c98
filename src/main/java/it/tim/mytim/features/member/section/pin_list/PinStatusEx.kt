package it.tim.mytim.features.member.section.pin_list

import it.tim.domain.models.mgm.PinStatus

/**
 * Title of a status group in the pin list (the first pin of each group is its title row).
 */
val PinStatus.label: String
    get() = when (this) {
        PinStatus.USABLE -> "Utilizzabili"
        PinStatus.BOOKED -> "Prenotati"
        PinStatus.USED -> "Utilizzati"
        PinStatus.EXPIRED_CANCELED -> "Scaduti o annullati"
        PinStatus.UNKNOWN -> ""
    }
