/*
 * Holds one mutable movements model, null until something assigns it.
 */
package it.tim.mytim.features.movements

import it.tim.domain.models.line.movements.MovementsUiModel

class MovementsRepository {
	var model: MovementsUiModel? = null
}
