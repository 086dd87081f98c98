/*
 * Shared supertype for TimingUpdateUiModel and the singleton TimerEndedUiModel.
 */
package it.tim.domain.models.podcast

import it.tim.domain.models.BaseUiModel

interface TimerInfoUiModel : BaseUiModel
