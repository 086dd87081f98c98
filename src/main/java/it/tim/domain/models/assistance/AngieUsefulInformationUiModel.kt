/*
 * Represents one useful-information entry that carries a deeplink. It is parcelled as three
 * Strings, written and read in the order id, label, deeplink.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class AngieUsefulInformationUiModel(
    override val id: String,
    override val label: String,
    val deeplink: String
) : AssistanceUsefulInformationUiModel(id, label), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(label)
            writeString(deeplink)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AngieUsefulInformationUiModel> {
        override fun createFromParcel(parcel: Parcel): AngieUsefulInformationUiModel {
            return AngieUsefulInformationUiModel(
                id = parcel.readString()!!,
                label = parcel.readString()!!,
                deeplink = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AngieUsefulInformationUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
