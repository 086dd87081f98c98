/*
 * Carries an Int icon, a message and a button label, and parcels them in the order icon, message,
 * buttonLabel, which createFromParcel reads back in the same sequence.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopPlaceHolderUiModel(
		val icon: Int = -1,
		val message: String = "",
		val buttonLabel: String = "")
	: ShopShowcaseDataUiModel
{
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeInt(icon)
		dest.writeString(message)
		dest.writeString(buttonLabel)
	}

	@Suppress("MemberVisibilityCanBePrivate")
	class Creator : Parcelable.Creator<ShopPlaceHolderUiModel>
	{
		/**
		 * Reading out of order would swap message and buttonLabel. A null string fails at !!.
		 */
		override fun createFromParcel(source: Parcel) = ShopPlaceHolderUiModel(
				icon = source.readInt(),
				message = source.readString()!!,
				buttonLabel = source.readString()!!
			)

		override fun newArray(size: Int) = arrayOfNulls<ShopPlaceHolderUiModel>(size)
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<ShopPlaceHolderUiModel> = Creator()
	}
}
