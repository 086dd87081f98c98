/*
 * Parcelable state handed to the contact numbers screen through its arguments: the numbers list,
 * an integer type and a username.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers

import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContactNumbersUiModel(
    var contactNumbers: List<String>? = null,
    var type: Int = 0,
    var username: String? = null,
) : BaseUiModel, Parcelable
