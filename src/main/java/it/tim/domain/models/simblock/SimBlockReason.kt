package it.tim.domain.models.simblock

/**
 * Reason chosen for blocking a SIM.
 */
enum class SimBlockReason {
    NO_SELECTION,
    LOSS,
    THEFT
}
