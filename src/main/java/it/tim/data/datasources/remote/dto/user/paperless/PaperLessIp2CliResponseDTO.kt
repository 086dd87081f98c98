/*
 * Holds five optional strings from a Gson response (connectivity line, origin channel, line type,
 * ip and port) and copies them through an Android Parcel. Each value is one Parcel string with no
 * presence marker, because writeString and readString carry null on their own. The Parcel
 * constructor and writeToParcel must list the fields in the same order.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class PaperLessIp2CliResponseDTO(@SerializedName("connectivityLine")
                                 var connectivityLine: String? = null,
                                 @SerializedName("originChannel")
                                 var originChannel: String? = null,
                                 @SerializedName("lineType")
                                 var lineType: String? = null,
                                 @SerializedName("ip")
                                 var ip: String? = null,
                                 @SerializedName("port")
                                 var port: String? = null
) : BaseResponseModel(), Parcelable {
    /**
     * Reads the five strings back in the order writeToParcel writes them; reordering either side
     * would shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(connectivityLine)
        parcel.writeString(originChannel)
        parcel.writeString(lineType)
        parcel.writeString(ip)
        parcel.writeString(port)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this CREATOR; newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PaperLessIp2CliResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PaperLessIp2CliResponseDTO {
            return PaperLessIp2CliResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaperLessIp2CliResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
