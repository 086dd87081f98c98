/*
 * Parcelable UI model for an ad form response made of ten optional strings, written to and
 * restored from a Parcel through writeToParcel and CREATOR.
 */
package it.tim.domain.models.ad

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

/**
 * Every field defaults to null, so an instance built with no arguments is valid and empty.
 */
data class InfoAdFormResponseUiModel(
    val mail: String? = null,
    val cF: String? = null,
    val ctxLine: String? = null,
    val ip: String? = null,
    val port: String? = null,
    val connectivityLine: String? = null,
    val originChannel: String? = null,
    val lineType: String? = null,
    val clientLinesType: String? = null,
    val wbcLine: String? = null
) : BaseUiModel {

    /**
     * Parcel strings carry no names, so this order must match the argument order in
     * createFromParcel; swapping two writes would silently swap values on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mail)
        parcel.writeString(cF)
        parcel.writeString(ctxLine)
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeString(connectivityLine)
        parcel.writeString(originChannel)
        parcel.writeString(lineType)
        parcel.writeString(clientLinesType)
        parcel.writeString(wbcLine)
    }

    /**
     * Zero: the content holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoAdFormResponseUiModel> {
            override fun createFromParcel(parcel: Parcel): InfoAdFormResponseUiModel {
                // writeString accepts null and readString returns it, so absent fields stay null
                // after a round trip.
                return InfoAdFormResponseUiModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InfoAdFormResponseUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
