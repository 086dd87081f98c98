/*
 * Base type for assistance cards. Because it is sealed, its subclasses must be declared in this
 * module and package.
 */
package it.tim.domain.models.assistance

import android.os.Parcelable

sealed class AssistanceCardUiModel(
    open val id: String,
    open val title: String,
    open val icon: String,
    open val description: String,
    open val linkLabel: String
) : Parcelable
