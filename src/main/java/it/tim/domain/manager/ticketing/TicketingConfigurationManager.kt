package it.tim.domain.manager.ticketing

import it.tim.domain.models.ticketing.ConfigTicketingUiModel

/**
 * Ticketing configuration manager interface.
 */
interface TicketingConfigurationManager {
    /**
     * Method to get ticketing configuration.
     * It fetches the configuration again when its version is negative.
     *
     * @return a copy of the configuration object.
     */
    fun getConfiguration(): ConfigTicketingUiModel
}
