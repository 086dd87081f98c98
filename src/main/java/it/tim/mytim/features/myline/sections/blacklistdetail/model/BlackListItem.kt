/*
 * Represents one blacklist option that Gson fills from the JSON fields code, active and label, and
 * parcels itself so the screen model can embed it. The active flag stays nullable through
 * parceling and is read through isActivated, which maps null to false.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlackListItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("active")
    val isActive: Boolean? = false,
    @SerializedName("label")
    val label: String? = null
) : Parcelable {
    val isActivated: Boolean
        get() = isActive ?: false

    companion object CREATOR : Parcelable.Creator<BlackListItem> {
        override fun createFromParcel(parcel: Parcel): BlackListItem {
            // Reads the presence flag first and only then the value, so a written pair of 1 and 0
            // restores false, and a lone 0 restores null.
            return BlackListItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BlackListItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // A presence flag precedes the nullable boolean value
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        parcel.writeString(label)
    }
}
