/*
 * Holds the text fields, visibility flags and resource id for one list entry, which can also carry
 * nested child entries of the same type. The class converts itself to and from an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Child entries are written and read recursively, before the scalar fields.
 */
package it.tim.mytim.features.member.section.pin_list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class MemberPinListUiModel(

	var itemList: MutableList<MemberPinListUiModel>? = null,
	var codiceIniziativa: String? = null,
	var codicePin: String? = null,
	var dataModifica: String? = null,
	var dataScadenza: String? = null,
	var descrizione: String? = null,
	var offerta: String? = null,
	var statoPin: String? = null,
	var tipoIniziativa: String? = null,

	var subTitle: String? = null,
	var isTitle: Boolean = false,

	var isVisibleExpiry: Boolean = false,
	var isVisibleShare: Boolean = false,
	var isVisibleOffers: Boolean = false,
	var isVisibleDesc: Boolean = false,
	var isVisibleSubtitle: Boolean = false,

	var resourceID: Int = 0,
	var promoMobileCategory: String? = null

	) : BaseUiModel, Parcelable {

	/**
	 * Writes a presence flag for itemList, then its size, then each child recursively, so a null
	 * list and an empty list stay distinct. A null list writes 0, while an empty list writes 1 and
	 * then 0.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		val itemList = this.itemList
		if (itemList == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(itemList.size)
			for (t in itemList) {
				t.writeToParcel(out, flags)
			}
		}
		out.writeString(codiceIniziativa)
		out.writeString(codicePin)
		out.writeString(dataModifica)
		out.writeString(dataScadenza)
		out.writeString(descrizione)
		out.writeString(offerta)
		out.writeString(statoPin)
		out.writeString(tipoIniziativa)
		out.writeString(subTitle)
		// Booleans are written as the ints 1 or 0, and the reader treats any non-zero value as
		// true.
		out.writeInt(if (isTitle) 1 else 0)
		out.writeInt(if (isVisibleExpiry) 1 else 0)
		out.writeInt(if (isVisibleShare) 1 else 0)
		out.writeInt(if (isVisibleOffers) 1 else 0)
		out.writeInt(if (isVisibleDesc) 1 else 0)
		out.writeInt(if (isVisibleSubtitle) 1 else 0)
		out.writeInt(resourceID)
		out.writeString(promoMobileCategory)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MemberPinListUiModel> = object : Parcelable.Creator<MemberPinListUiModel> {
			override fun newArray(size: Int): Array<MemberPinListUiModel?> {
				return arrayOfNulls(size)
			}

			override fun createFromParcel(parcel: Parcel): MemberPinListUiModel {
				var list: ArrayList<MemberPinListUiModel>? = null
				// A leading 0 marks a null list; otherwise the size follows
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					list = ArrayList(size)
					for (i in 0 until size) {
						// Each child is read in place through this same creator, consuming its own
						// nested list before its fields.
						list.add(CREATOR.createFromParcel(parcel))
					}
				}
				// The constructor arguments are positional, so they must follow the write order
				// exactly, or every later field shifts.
				return MemberPinListUiModel(
					list,
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt() != 0,
					parcel.readInt() != 0,
					parcel.readInt() != 0,
					parcel.readInt() != 0,
					parcel.readInt() != 0,
					parcel.readInt() != 0,
					parcel.readInt(),
					parcel.readString()
				)
			}
		}
	}
}
