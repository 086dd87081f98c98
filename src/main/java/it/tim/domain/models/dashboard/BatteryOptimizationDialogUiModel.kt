/*
 * Stateless singleton startup dialog model; being an object, it parcels with no fields.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object BatteryOptimizationDialogUiModel : StartupDialogUiModel, Parcelable
