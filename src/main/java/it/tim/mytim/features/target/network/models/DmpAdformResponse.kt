/*
 * Gson response holding a data provider ID, a reference ID and a segment ID, also Parcelable so it
 * can pass between Android components. writeToParcel and DmpAdformResponseCreator must agree on
 * field order and on the flag-then-value scheme for the nullable ints. The getters ending in
 * Default map null IDs to 0 for callers that need plain Ints.
 */
package it.tim.mytim.features.target.network.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DmpAdformResponse(
    @SerializedName("DataProviderID")
    var dataProviderID: Int? = 0,
    @SerializedName("RefID")
    var refID: String? = null,
    @SerializedName("SegmentID")
    var segmentID: Int? = 0
) : BaseResponseModel(), Parcelable {

    override fun describeContents() = 0

    /**
     * Returns 0 for a null provider ID, the same value the constructor defaults to.
     */
    fun getDataProviderIDDefault(): Int {
        return dataProviderID ?: 0
    }

    fun getSegmentIDDefault(): Int {
        return segmentID ?: 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable integers are written as a presence flag followed by the value
        if (dataProviderID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dataProviderID!!)
        }
        // refID sits between the two flagged ints; its place must match the read order in
        // createFromParcel.
        out.writeString(refID)
        if (segmentID == null) {
            out.writeInt(0)
        } else {
            // For example, segmentID 42 writes 1 then 42, while null writes only 0.
            out.writeInt(1)
            out.writeInt(segmentID!!)
        }
    }

    class DmpAdformResponseCreator : Parcelable.Creator<DmpAdformResponse> {
        override fun createFromParcel(parcel: Parcel): DmpAdformResponse {
            // Reads the flag first; 0 yields null without consuming another int, otherwise the
            // next int is the value, so 1 then 42 gives 42.
            val dataProviderID = if (parcel.readInt() == 0) null else parcel.readInt()
            val refID = parcel.readString()
            val segmentID = if (parcel.readInt() == 0) null else parcel.readInt()
            return DmpAdformResponse(dataProviderID, refID, segmentID)
        }

        override fun newArray(size: Int): Array<DmpAdformResponse?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Static CREATOR lets the Android framework rebuild this class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DmpAdformResponse> = DmpAdformResponseCreator()
    }
}
