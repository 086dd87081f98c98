/*
 * Sealed Parcelable base for a Story's action, with Angie, detail and external-app cases.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable

sealed class StoryActionUiModel : Parcelable
