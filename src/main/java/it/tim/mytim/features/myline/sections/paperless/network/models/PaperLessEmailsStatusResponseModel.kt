/*
 * Response model with a primary address, a nullable certified flag and a secondary address, filled
 * by Gson and passed between components as a Parcelable. writeToParcel and the creator's
 * createFromParcel must handle the three values in the same order. The flag is encoded as a
 * presence marker followed by its value, so null survives the round trip.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PaperLessEmailsStatusResponseModel(
        @SerializedName("emailPrimaria")
        var emailPrimaria: String? = null,

        /**
         * Indica se l'e-mail primaria è certificata o meno
         */
        @SerializedName("emailPrimariaCertificata")
        var isEmailPrimariaCertificata: Boolean? = false,

        @SerializedName("emailSecondaria")
        var emailSecondaria: String? = null
) : BaseResponseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Treats a missing flag as false, so callers get a plain Boolean: both null and false yield
     * false.
     */
    fun isEmailPrimariaCertificataDefault() = isEmailPrimariaCertificata ?: false

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(emailPrimaria)
        // A null flag is written alone; otherwise a presence marker precedes the value
        val certificata = isEmailPrimariaCertificata
        if (certificata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (certificata) 1 else 0)
        }
        out.writeString(emailSecondaria)
    }

    class PaperLessEmailsStatusParcelCreator : Parcelable.Creator<PaperLessEmailsStatusResponseModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessEmailsStatusResponseModel {
            // The first readInt is the presence marker, and a second int is read as the flag only
            // when the marker is nonzero. For example, the ints 1,0 give false, 1,1 give true and
            // a lone 0 gives null.
            return PaperLessEmailsStatusResponseModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaperLessEmailsStatusResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaperLessEmailsStatusResponseModel> =
            PaperLessEmailsStatusParcelCreator()
    }
}
