/*
 * Carries one consent entry, filled from JSON through the Gson field names, and passes it between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same order
 * of five strings. isActivated reads the consent state from flag alone.
 */
package it.tim.data.datasources.remote.dto.myline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.utils.ValidationUtils

@Keep
data class ConsentItemDTO @JvmOverloads constructor(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("typology")
        val typology: String? = null,
        @SerializedName("flag")
        val flag: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null
) : Parcelable {

    /**
     * Write order is the parcel layout: type, typology, flag, title, description. createFromParcel
     * reads by position, so reordering either side puts values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(typology)
        parcel.writeString(flag)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isActivated(): Boolean {
        // Only the exact uppercase "Y" counts as active; null, empty, "y" or "N" all give false.
        return ValidationUtils.isNotEmptyString(flag) && flag == "Y"
    }

    companion object CREATOR : Parcelable.Creator<ConsentItemDTO> {
        override fun createFromParcel(parcel: Parcel): ConsentItemDTO {
            return ConsentItemDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ConsentItemDTO?> {
            return arrayOfNulls(size)
        }
    }
}
