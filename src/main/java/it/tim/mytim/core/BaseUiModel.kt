/*
 * Marks UI models as Parcelable; @Keep keeps the type through code shrinking.
 */
package it.tim.mytim.core

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface BaseUiModel : Parcelable
