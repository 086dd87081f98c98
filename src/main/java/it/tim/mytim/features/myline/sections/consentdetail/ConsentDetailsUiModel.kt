/*
 * Holds consent items plus line, title and description for the consent detail screen and carries
 * them across Android parcels. writeToParcel and CREATOR must agree on order: a presence flag, the
 * list size and items, then three strings.
 */
package it.tim.mytim.features.myline.sections.consentdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO
import it.tim.domain.models.BaseUiModel

@Keep
data class ConsentDetailsUiModel @JvmOverloads constructor(
    var consentItems: List<ConsentItemDTO>? = null,
    var line: String? = null,
    var title: String? = null,
    var description: String? = null
) : BaseUiModel, Parcelable {
    /**
     * Leaves consentItems and description null, so parcelling such a model writes a 0 flag in
     * place of the list.
     */
    constructor(line: String?, title: String?) : this() {
        this.line = line
        this.title = title
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A list of two items is written as 1, 2, item, item; a null list is written as a single
        // 0.
        if (consentItems !== null) {
            parcel.writeInt(1)
            parcel.writeInt(consentItems!!.size)
            consentItems!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else
            parcel.writeInt(0)
        // The strings follow the list as line, title, description, which createFromParcel mirrors;
        // reordering either side shifts every later read.
        parcel.writeString(line)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConsentDetailsUiModel> {
            override fun createFromParcel(parcel: Parcel): ConsentDetailsUiModel {
                // A leading 0 marks a null list, otherwise the size and the items follow
                val consentItems = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ConsentItemDTO>(size)
                    for (i in 0 until size) {
                        // Each item must consume exactly what its own writeToParcel wrote, or the
                        // strings read below misalign.
                        list.add(ConsentItemDTO.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val line = parcel.readString()
                val title = parcel.readString()
                val description = parcel.readString()
                return ConsentDetailsUiModel(consentItems, line, title, description)
            }

            override fun newArray(size: Int): Array<ConsentDetailsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
