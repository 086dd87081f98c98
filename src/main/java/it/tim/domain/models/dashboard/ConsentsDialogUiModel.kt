/*
 * Startup dialog model pairing a line string with one consent item. The consent defaults to the
 * EmptyConsentItemUiModel singleton, so a default instance holds no populated consent.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable
import it.tim.domain.models.common.ConsentItemUiModel
import it.tim.domain.models.common.EmptyConsentItemUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsentsDialogUiModel(
    val line: String = "",
    val consent: ConsentItemUiModel = EmptyConsentItemUiModel
) : StartupDialogUiModel, Parcelable
