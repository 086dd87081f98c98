/*
 * Abstract parcelable base for a line's bundle data, carrying a suspended flag.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable

@Suppress("unused", "unchecked")
abstract class LineBundleInformationUiModel(
    open val suspended: Boolean
) : Parcelable
