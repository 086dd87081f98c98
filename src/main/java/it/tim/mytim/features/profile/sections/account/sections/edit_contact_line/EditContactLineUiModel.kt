/*
 * Parcelable UI state for editing a contact line, holding an optional username and a mutable
 * integer type that defaults to zero.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line

import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class EditContactLineUiModel(
    val username: String? = null,
    var type: Int = 0
) : BaseUiModel, Parcelable
