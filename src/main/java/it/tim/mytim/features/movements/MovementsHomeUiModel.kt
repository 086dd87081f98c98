/*
 * Parcelable UI model holding one flag, read by the movements controller from its "DATA" argument.
 * writeToParcel stores the flag as 1 or 0, and createFromParcel reads any non-zero value as true.
 */
package it.tim.mytim.features.movements

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class MovementsHomeUiModel(
	val ignore: Boolean = false
) : BaseUiModel, Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (ignore) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so Android's Parcelable lookup finds it.
	 */
	companion object CREATOR : Parcelable.Creator<MovementsHomeUiModel> {
		override fun createFromParcel(parcel: Parcel): MovementsHomeUiModel {
			return MovementsHomeUiModel(
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<MovementsHomeUiModel?> {
			return arrayOfNulls(size)
		}
	}
}
