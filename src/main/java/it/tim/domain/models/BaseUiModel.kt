package it.tim.domain.models

import android.os.Parcelable

import androidx.annotation.Keep

/**
 * BaseUiModel è un'interfaccia marker per i modelli UI parcelable.
 */
@Keep
interface BaseUiModel : Parcelable
