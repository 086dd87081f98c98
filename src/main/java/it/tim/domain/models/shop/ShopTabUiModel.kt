/*
 * A tab holding an id, two card counts, anchor categories and data items on top of the shared tab
 * fields. writeToParcel emits the scalars first, then each list as a count followed by its
 * entries. createFromParcel reads them in that same order.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopTabUiModel(
		override val title: String = "",
		override val default: Boolean = false,
		override val type: ServiceType = ServiceType.GENERIC,
		val id: String = "",
		val baseCardCount: Int = 3,
		val extendedCardCount: Int = 6,
		val anchorsList: List<ShopCategoryUiModel> = listOf(),
		val data: List<ShopDataUiModel> = listOf()
) : ShopTabDataUiModel(title, default, type)
{
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeString(title)
		dest.writeInt( if(default) 1 else 0 )
		dest.writeString(type.name)
		dest.writeString(id)
		dest.writeInt(baseCardCount)
		dest.writeInt(extendedCardCount)
		dest.writeInt(anchorsList.size)
		// Anchors are written without a class name, so they must be read back with
		// ShopCategoryUiModel.CREATOR, as createFromParcel does.
		anchorsList.forEach { it.writeToParcel(dest, flags) }
		dest.writeInt(data.size)
		// writeParcelable records each item's class, so different ShopDataUiModel types, such as
		// ShopPadUiModel, can share the list.
		data.forEach { dest.writeParcelable(it, flags) }
	}

	@Suppress("MemberVisibilityCanBePrivate")
	class Creator : Parcelable.Creator<ShopTabUiModel>
	{
		// entries of data that read back as null are kept in the list
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(source: Parcel)
				= ShopTabUiModel(
					title = source.readString()!!,
					default = source.readInt() != 0,
					type = ServiceType.valueOf(source.readString()!!),
					id = source.readString()!!,
					baseCardCount = source.readInt(),
					extendedCardCount = source.readInt(),
					anchorsList = List(source.readInt()) { ShopCategoryUiModel.CREATOR.createFromParcel(source) },
					data = List<ShopDataUiModel?>(source.readInt()) {
						source.readParcelable(ShopTabUiModel::class.java.classLoader)
					} as List<ShopDataUiModel>
				)

		override fun newArray(size: Int) = arrayOfNulls<ShopTabUiModel>(size)
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<ShopTabUiModel> = Creator()
	}
}
