/*
 * A tab variant with an icon, message and button label alongside the shared title, default flag
 * and type. writeToParcel and createFromParcel use the same fixed field order.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopTabPlaceHolderUiModel(
		override val title: String = "",
		override val default: Boolean = false,
		override val type: ServiceType,
		val icon: Int = -1,
		val message: String = "",
		val buttonLabel: String = ""
) : ShopTabDataUiModel(title, default, type)
{
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeString(title)
		// The Boolean is stored as an Int: true writes 1, and on reading any non-zero value gives
		// true.
		dest.writeInt( if(default) 1 else 0 )
		// type is stored by enum name, so renaming a ServiceType constant breaks reading parcels
		// written with the old name, because valueOf throws on an unknown name.
		dest.writeString(type.name)
		dest.writeInt(icon)
		dest.writeString(message)
		dest.writeString(buttonLabel)
	}

	@Suppress("MemberVisibilityCanBePrivate")
	class Creator : Parcelable.Creator<ShopTabPlaceHolderUiModel>
	{
		override fun createFromParcel(source: Parcel)
				= ShopTabPlaceHolderUiModel(
				title = source.readString()!!,
				default = source.readInt() != 0,
				type = ServiceType.valueOf(source.readString()!!),
				icon = source.readInt(),
				message = source.readString()!!,
				buttonLabel = source.readString()!!
			)

		override fun newArray(size: Int) = arrayOfNulls<ShopTabPlaceHolderUiModel>(size)
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<ShopTabPlaceHolderUiModel> = Creator()
	}
}
