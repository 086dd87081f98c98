package it.tim.domain.models.line.contractdata

/**
 * Action sent with a DAZN unsubscribe confirmation: SEND confirms the unsubscribe, CANCEL
 * withdraws the offer.
 */
enum class ActionType(val value: String) {
    SEND("SEND"),
    CANCEL("CANCEL");

    /**
     * The same string, as the confirm buttons send it.
     */
    val code: String get() = value
}
