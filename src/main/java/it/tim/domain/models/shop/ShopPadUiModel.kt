/*
 * Holds the strings and two Int resource fields for one pad entry and copies them to and from an
 * Android Parcel. writeToParcel and the nested Creator must agree on field order. The companion
 * CREATOR is what the Parcelable framework looks up when reading.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopPadUiModel
(val icon: String = "",
 val iconPlaceholder: Int = -1,
 val iconError: Int = -1,
 val title: String = "",
 val message: String = "",
 val linkLabel: String = "",
 val popUpTitle: String = "",
 val popUpMessage: String = "")
: ShopDataUiModel
{
	// True when title or message has a non-whitespace character. Title "  " with message "" gives
	// false.
	fun hasText() = title.isNotBlank() || message.isNotBlank()

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeString(icon)
		dest.writeInt(iconPlaceholder)
		dest.writeInt(iconError)
		dest.writeString(title)
		dest.writeString(message)
		dest.writeString(linkLabel)
		dest.writeString(popUpTitle)
		dest.writeString(popUpMessage)
	}

	@Suppress("MemberVisibilityCanBePrivate")
	class Creator : Parcelable.Creator<ShopPadUiModel>
	{
		/**
		 * Reads the fields in the order writeToParcel wrote them. Each !! throws if a string reads
		 * back as null.
		 */
		override fun createFromParcel(source: Parcel) = ShopPadUiModel(
				icon = source.readString()!!,
				iconPlaceholder = source.readInt(),
				iconError = source.readInt(),
				title = source.readString()!!,
				message = source.readString()!!,
				linkLabel = source.readString()!!,
				popUpTitle = source.readString()!!,
				popUpMessage = source.readString()!!
			)

		override fun newArray(size: Int) = arrayOfNulls<ShopPadUiModel>(size)
	}

	companion object
	{
		// @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
		// mechanism looks for it.
		@JvmField
		val CREATOR: Parcelable.Creator<ShopPadUiModel> = Creator()
	}
}
