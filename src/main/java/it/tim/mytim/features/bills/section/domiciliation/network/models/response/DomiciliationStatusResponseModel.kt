/*
 * Holds a domiciliation status response that Gson fills from JSON and that can also travel through
 * an Android Parcel. The outer model owns an optional Cta with its Actions, an optional list of
 * Fields, and an optional DomiciliationDetail. Its writeToParcel hands each nested object to that
 * object's own writeToParcel, in a fixed order that createFromParcel must read back exactly.
 * Nullable objects and lists get a presence int, and lists also get a size. Nullable Booleans take
 * two ints, and strings rely on Parcel's own null handling.
 */
package it.tim.mytim.features.bills.section.domiciliation.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DomiciliationStatusResponseModel(

        @SerializedName("cta")
        val cta: Cta? = null,
        @SerializedName("showRevocationInfoPopup")
        val showRevocationInfoPopup: String? = null,
        @SerializedName("fields")
        val fields: List<Fields>? = null,
        @SerializedName("domiciliationType")
        val domiciliationType: String? = null,
        @SerializedName("domiciliationStatus")
        val domiciliationStatus: String? = null,
        @SerializedName("domiciliationDetail")
        val domiciliationDetail: DomiciliationDetail? = null,
        @SerializedName("messageCode")
        var messageCode: String? = null
): BaseResponseModel(), Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Cta writes its own contents straight after the flag with no length prefix, so
        // Cta.CREATOR must consume exactly what Cta.writeToParcel produced.
        if (cta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cta.writeToParcel(parcel, flags)
        }
        parcel.writeString(showRevocationInfoPopup)
        if (fields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many to read; two fields
            // are written as 1, 2, then field A, then field B.
            parcel.writeInt(fields.size)
            for (field in fields) {
                field.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(domiciliationType)
        parcel.writeString(domiciliationStatus)
        if (domiciliationDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            domiciliationDetail.writeToParcel(parcel, flags)
        }
        // messageCode is written last, matching the final read in createFromParcel; moving any
        // write without moving its read shifts every later value.
        parcel.writeString(messageCode)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion object CREATOR gives
     * Kotlin classes that field.
     */
    companion object CREATOR : Parcelable.Creator<DomiciliationStatusResponseModel> {
        override fun createFromParcel(parcel: Parcel): DomiciliationStatusResponseModel {
            // Reads follow the write order in writeToParcel: cta, showRevocationInfoPopup, fields,
            // type, status, detail, messageCode.
            val cta = if (parcel.readInt() == 0) null else Cta.CREATOR.createFromParcel(parcel)
            val showRevocationInfoPopup = parcel.readString()
            val fields = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is pre-sized from the size written by writeToParcel.
                val list = ArrayList<Fields>(size)
                for (i in 0 until size) {
                    list.add(Fields.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val domiciliationType = parcel.readString()
            val domiciliationStatus = parcel.readString()
            // Testing != 0 is the same check as == 0 with the branches swapped; any nonzero flag
            // means present.
            val domiciliationDetail = if (parcel.readInt() != 0) DomiciliationDetail.CREATOR.createFromParcel(parcel) else null
            val messageCode = parcel.readString()
            // The arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return DomiciliationStatusResponseModel(cta, showRevocationInfoPopup, fields, domiciliationType,
                    domiciliationStatus, domiciliationDetail, messageCode)
        }

        override fun newArray(size: Int): Array<DomiciliationStatusResponseModel?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * A value and label pair from the response, with an optional isCdc flag.
     */
    @Keep
    data class Fields(
            @SerializedName("value")
            val value: String? = null,
            @SerializedName("label")
            val label: String? = null,
            @SerializedName("isCdc")
            val isCdc: Boolean? = false
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(label)
            // Nullable Boolean encoding: null is written as 0, true as 1 then 1, and false as 1
            // then 0.
            if (isCdc == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isCdc) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Fields> {
            override fun createFromParcel(parcel: Parcel): Fields {
                // Kotlin evaluates the arguments left to right, so the reads happen in write
                // order, and the second int for isCdc is read only when the presence flag is
                // nonzero.
                return Fields(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Fields?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives a non-null reading of isCdc, where null counts as false.
         */
        fun isCdcDefault(): Boolean {
            return isCdc ?: false
        }
    }

    /**
     * The JSON key "action" maps to the property operation; only the two strings are parcelled,
     * with no presence flags.
     */
    @Keep
    data class Actions(
        @SerializedName("action")
        val operation: String? = null,
        @SerializedName("label")
        val label: String? = null
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Actions> {
            override fun createFromParcel(parcel: Parcel): Actions {
                return Actions(
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Actions?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A call-to-action with a label, an optional list of Actions and an optional isCdc flag.
     */
    @Keep
    data class Cta(
        @SerializedName("actions")
        val actions: List<Actions>? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("isCdc")
        val isCdc: Boolean? = false
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same list encoding as fields in the outer model: a presence flag, then the
            // size, then each Action in turn.
            if (actions == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(actions.size)
                for (action in actions) {
                    action.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(label)
            if (isCdc == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isCdc) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Cta> {
            override fun createFromParcel(parcel: Parcel): Cta {
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Actions>(size)
                    for (i in 0 until size) {
                        list.add(Actions.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val label = parcel.readString()
                // The presence flag comes first, and the value int is read only when the flag is
                // nonzero, which mirrors the two-int Boolean written above.
                val isCdc = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                return Cta(actions, label, isCdc)
            }

            override fun newArray(size: Int): Array<Cta?> {
                return arrayOfNulls(size)
            }
        }

        fun isCdcDefault(): Boolean {
            return isCdc ?: false
        }
    }

    /**
     * Wraps a single billingId. It needs no presence flag because writeString and readString
     * already carry null.
     */
    @Keep
    data class DomiciliationDetail(
            @SerializedName("billingId")
            val billingId: String? = null
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(billingId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DomiciliationDetail> {
            override fun createFromParcel(parcel: Parcel): DomiciliationDetail {
                return DomiciliationDetail(
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DomiciliationDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
