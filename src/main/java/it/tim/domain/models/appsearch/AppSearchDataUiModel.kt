/*
 * A sealed Parcelable parent that every search data model here implements.
 */
package it.tim.domain.models.appsearch

import android.os.Parcelable

sealed interface AppSearchDataUiModel : Parcelable
