/*
 * Empty interface, so implementers gain no methods or state.
 */
package it.tim.mytim.features.ticketing.common

interface TicketingController {
}
