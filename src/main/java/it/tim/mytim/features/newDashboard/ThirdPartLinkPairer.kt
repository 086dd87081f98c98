/*
 * Pairs the raw number of a line with the push notification token, dropping the rest of the line
 * model.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.common.ConsistenceLineUiModel
import kotlin.Pair

internal object ThirdPartLinkPairer : (ConsistenceLineUiModel, String) -> Pair<String, String> {
    override fun invoke(consistences: ConsistenceLineUiModel, pushNotificationToken: String): Pair<String, String> {
        return consistences.lineNumberRaw to pushNotificationToken
    }
}
