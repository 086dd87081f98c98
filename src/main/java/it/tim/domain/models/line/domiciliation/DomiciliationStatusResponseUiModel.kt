/*
 * Carries a domiciliation status for the UI and makes it, and each nested model, Parcelable by
 * hand. For each class, writeToParcel and createFromParcel must handle the fields in the same
 * order with the same encoding. Strings use writeString and readString, booleans are ints of 1 or
 * 0, and each nullable nested object or list is preceded by an int flag of 0 for null or 1 for
 * present. Lists also carry their size before the elements. Nested models write straight into the
 * parent's parcel and are read back through their own CREATOR, so reordering a field in one class
 * also shifts the reads of every class that embeds it.
 */
package it.tim.domain.models.line.domiciliation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import it.tim.domain.models.BaseUiModel

/**
 * messageCode is the only mutable property. Every property defaults to null, so an instance built
 * with no arguments is written as three 0 flags (cta, fields, domiciliationDetail) and four null
 * strings.
 */
data class DomiciliationStatusResponseUiModel(
    val cta: CtaUiModel? = null,
    val showRevocationInfoPopup: String? = null,
    val fields: List<FieldsUiModel>? = null,
    val domiciliationType: String? = null,
    val domiciliationStatus: String? = null,
    val domiciliationDetail: DomiciliationDetailUiModel? = null,
    var messageCode: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Nested inside the response and written inline by the parent after the parent's own presence
     * flag.
     */
    data class CtaUiModel(
        val actions: List<ActionsUiModel>? = null,
        val label: String? = null,
        val isCdc: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nullable list: presence flag, then size and elements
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
            // The boolean goes out as 1 or 0, and the reader treats any non-zero int as true.
            parcel.writeInt(if (isCdc) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CtaUiModel> {
            override fun createFromParcel(parcel: Parcel): CtaUiModel {
                // For a list of two actions, the parcel holds 1, then 2, then each action's two
                // strings in order. The reader builds an ArrayList with that capacity and calls
                // ActionsUiModel's creator once per element.
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ActionsUiModel>(size)
                    repeat(size) {
                        list.add(ActionsUiModel.createFromParcel(parcel))
                    }
                    list
                }
                val label = parcel.readString()
                val isCdc = parcel.readInt() != 0
                return CtaUiModel(actions, label, isCdc)
            }

            override fun newArray(size: Int): Array<CtaUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The SerializedName annotations apply only to Gson and map the JSON key "action" to
     * operation. They have no effect on the parcel layout.
     */
    data class ActionsUiModel(
        @SerializedName("action") val operation: String? = null,
        @SerializedName("label") val label: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ActionsUiModel> {
            override fun createFromParcel(parcel: Parcel): ActionsUiModel {
                // Kotlin evaluates arguments from left to right, so the first string read becomes
                // operation and the second becomes label, matching the write order.
                return ActionsUiModel(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ActionsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FieldsUiModel(
        @SerializedName("value") val value: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("isCdc") val isCdc: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(label)
            parcel.writeInt(if (isCdc) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FieldsUiModel> {
            override fun createFromParcel(parcel: Parcel): FieldsUiModel {
                // The third argument reads the int that writeToParcel wrote for isCdc, and any
                // non-zero value becomes true.
                return FieldsUiModel(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<FieldsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DomiciliationDetailUiModel(
        val billingId: String? = null
    ) : Parcelable {

        /**
         * DomiciliationDetailUiModel writes only its billingId string, so the parent's presence
         * flag is what tells the reader whether a null string belongs to a missing detail or to a
         * detail with a null billingId.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(billingId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DomiciliationDetailUiModel> {
            override fun createFromParcel(parcel: Parcel): DomiciliationDetailUiModel {
                return DomiciliationDetailUiModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<DomiciliationDetailUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        if (cta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No separate length is written for cta. The reader relies on
            // CtaUiModel.createFromParcel consuming exactly what this call writes.
            cta.writeToParcel(parcel, flags)
        }
        parcel.writeString(showRevocationInfoPopup)
        if (fields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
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
        parcel.writeString(messageCode)
    }

    companion object CREATOR : Parcelable.Creator<DomiciliationStatusResponseUiModel> {
        override fun createFromParcel(parcel: Parcel): DomiciliationStatusResponseUiModel {
            // The reads follow the exact sequence of writeToParcel: cta flag, popup string, fields
            // flag with size, type, status, detail flag, and then messageCode.
            val cta = if (parcel.readInt() == 0) null else CtaUiModel.createFromParcel(parcel)
            val showRevocationInfoPopup = parcel.readString()
            val fields = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<FieldsUiModel>(size)
                repeat(size) {
                    list.add(FieldsUiModel.createFromParcel(parcel))
                }
                list
            }
            val domiciliationType = parcel.readString()
            val domiciliationStatus = parcel.readString()
            // This check tests for non-zero while the others test for zero. The two are equivalent
            // because the writer only ever emits 0 or 1.
            val domiciliationDetail =
                if (parcel.readInt() != 0) DomiciliationDetailUiModel.createFromParcel(parcel) else null
            val messageCode = parcel.readString()
            // The arguments are positional and follow the constructor's declaration order, so
            // adding a property requires updating this call, the read sequence and the write
            // sequence together.
            return DomiciliationStatusResponseUiModel(
                cta,
                showRevocationInfoPopup,
                fields,
                domiciliationType,
                domiciliationStatus,
                domiciliationDetail,
                messageCode
            )
        }

        /**
         * The returned array is filled with nulls and its elements are left for the caller to
         * populate.
         */
        override fun newArray(size: Int): Array<DomiciliationStatusResponseUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
