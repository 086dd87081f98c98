/*
 * Holds one mutable event type string, shared process-wide through a singleton.
 */
package it.tim.domain.models.banner

object EventType {

    var type: String = ""
}
