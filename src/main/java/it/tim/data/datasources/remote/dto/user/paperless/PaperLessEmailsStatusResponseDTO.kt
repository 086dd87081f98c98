/*
 * Holds a primary email, a secondary email and a nullable certified flag filled by Gson, and lets
 * them travel through an Android Parcel. writeToParcel and the Parcel constructor must keep the
 * same order (primary email, flag, secondary email), or values land in the wrong fields.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class PaperLessEmailsStatusResponseDTO(@SerializedName("emailPrimaria")
                                       var emailPrimaria: String? = null,
                                       @SerializedName("emailPrimariaCertificata")
                                       var isEmailPrimariaCertificata: Boolean? = null,
                                       @SerializedName("emailSecondaria")
                                       var emailSecondaria: String? = null
) : BaseResponseModel(), Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; the flag first takes one int as a
     * presence marker and, only when that is nonzero, a second int for its value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailPrimaria)
        // Null writes a single 0, true writes 1 then 1, and false writes 1 then 0, so null stays
        // distinct from false after a round trip.
        if (isEmailPrimariaCertificata == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEmailPrimariaCertificata!!) 1 else 0)
        }
        parcel.writeString(emailSecondaria)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperLessEmailsStatusResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PaperLessEmailsStatusResponseDTO {
            return PaperLessEmailsStatusResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaperLessEmailsStatusResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
