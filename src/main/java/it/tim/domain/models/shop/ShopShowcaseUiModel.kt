/*
 * Wraps a list of tabs and parcels it as a count followed by each tab written with
 * writeParcelable. Because of this, a mix of ShopTabDataUiModel subtypes survives the round trip.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopShowcaseUiModel(
		val tabsList: List<ShopTabDataUiModel> = listOf()
)
	: ShopShowcaseDataUiModel
{
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeInt(tabsList.size)
		tabsList.forEach { dest.writeParcelable(it, flags) }
	}

	@Suppress("MemberVisibilityCanBePrivate")
	class Creator : Parcelable.Creator<ShopShowcaseUiModel>
	{
		// entries that read back as null are kept in the list
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(source: Parcel) = ShopShowcaseUiModel(
				List<ShopTabDataUiModel?>(source.readInt()) {
					// readParcelable finds each entry's CREATOR from the class name that
					// writeParcelable recorded, loading it with this class's loader.
					source.readParcelable(ShopShowcaseUiModel::class.java.classLoader)
				} as List<ShopTabDataUiModel>
			)

		override fun newArray(size: Int) = arrayOfNulls<ShopShowcaseUiModel>(size)
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<ShopShowcaseUiModel> = Creator()
	}
}
