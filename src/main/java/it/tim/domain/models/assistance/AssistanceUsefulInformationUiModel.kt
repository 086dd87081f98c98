/*
 * Sealed Parcelable base that gives every useful-information entry an id and a label.
 */
package it.tim.domain.models.assistance

import android.os.Parcelable

sealed class AssistanceUsefulInformationUiModel(
    open val id: String,
    open val label: String,
) : Parcelable
