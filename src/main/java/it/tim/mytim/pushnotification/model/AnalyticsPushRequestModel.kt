/*
 * Holds the key/value strings of a push-analytics request, with defaults for every key and most
 * values, and lets it be passed through Android Parcels. writeToParcel writes all fifteen strings
 * in a fixed order, and CREATOR reads them back in that same order, passing them by position to
 * the constructor.
 */
package it.tim.mytim.pushnotification.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AnalyticsPushRequestModel(
    var v6Key: String = "v6",
    var eventsKey: String = "events",
    var chKey: String = "ch",
    var v7Key: String = "v7",
    var v8Key: String = "v8",
    var pushCampaignKey: String = "pushcampaign",
    var v9Key: String = "g",
    var v10Key: String = "gn",
    var v6Value: String? = null,
    var eventsValue: String? = null,
    var chValue: String = "push",
    var v7Value: String = "android",
    var v8Value: String = "MYTIM",
    var v9Value: String = "timpush",
    var v10Value: String = "timpush"
) : Parcelable {

    /**
     * Reading is positional, so the write order must match the constructor's parameter order;
     * swapping two writes would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(v6Key)
        parcel.writeString(eventsKey)
        parcel.writeString(chKey)
        parcel.writeString(v7Key)
        parcel.writeString(v8Key)
        parcel.writeString(pushCampaignKey)
        parcel.writeString(v9Key)
        parcel.writeString(v10Key)
        // v6Value and eventsValue are the only nullable fields; writeString accepts null, and
        // readString returns null for them.
        parcel.writeString(v6Value)
        parcel.writeString(eventsValue)
        parcel.writeString(chValue)
        parcel.writeString(v7Value)
        parcel.writeString(v8Value)
        parcel.writeString(v9Value)
        parcel.writeString(v10Value)
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsPushRequestModel> {
            // Each !! throws NullPointerException if a non-null field reads back null, as happens
            // when the parcel's order differs.
            override fun createFromParcel(parcel: Parcel): AnalyticsPushRequestModel {
                // Fields are read in the same order as written in writeToParcel
                return AnalyticsPushRequestModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // The array starts filled with nulls for the framework to fill in.
            override fun newArray(size: Int): Array<AnalyticsPushRequestModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
