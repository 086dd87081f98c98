/*
 * A marker type that lets trial data and the no-trial object share one BaseUiModel type.
 */
package it.tim.domain.models.topup

import it.tim.domain.models.BaseUiModel

interface TrialLineUIModel : BaseUiModel
