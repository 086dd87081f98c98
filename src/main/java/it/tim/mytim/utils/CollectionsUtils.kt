/*
 * Tells whether a line is ceased, using its entry in a list of line consistences.
 */
package it.tim.mytim.utils

import it.tim.domain.models.common.ConsistenceLineUiModel

object CollectionsUtils {
    fun isCeasedLine(line: String, consistences: List<ConsistenceLineUiModel>): Boolean {
        val selectedConsistence = consistences.find { it.lineNumberRaw == line }
        // An absent line, or a first match with any other state, gives false.
        return selectedConsistence?.state == "CESSATO_13M"
    }
}
