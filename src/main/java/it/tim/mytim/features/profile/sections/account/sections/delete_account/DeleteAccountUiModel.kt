/*
 * Parcelable screen state for deletion; isFromKoConsistance, false by default, only selects the
 * presenter's thank-you model.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account

import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeleteAccountUiModel(var isFromKoConsistance: Boolean = false) :
    BaseUiModel, Parcelable
