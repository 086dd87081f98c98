/*
 * Response model with five optional strings for connectivity line, origin channel, line type, ip
 * and port, read by Gson and made Parcelable. The parcel holds just the five strings in
 * declaration order, and the creator passes them back to the constructor by position. Reordering
 * or adding a field therefore needs the same change in both writeToParcel and createFromParcel.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PaperLessIp2CliResponseModel(
        @SerializedName("connectivityLine")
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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(connectivityLine)
        out.writeString(originChannel)
        out.writeString(lineType)
        out.writeString(ip)
        out.writeString(port)
    }

    class PaperLessIp2CliParcelCreator : Parcelable.Creator<PaperLessIp2CliResponseModel> {
        /**
         * Reads must follow the write order exactly, since each readString fills the constructor
         * parameter in that position; swapping two reads would quietly put the ip value into port.
         */
        override fun createFromParcel(parcel: Parcel): PaperLessIp2CliResponseModel {
            return PaperLessIp2CliResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaperLessIp2CliResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaperLessIp2CliResponseModel> = PaperLessIp2CliParcelCreator()
    }
}
