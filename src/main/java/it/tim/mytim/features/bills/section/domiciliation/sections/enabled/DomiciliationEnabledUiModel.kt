/*
 * Holds the data for the screen shown when domiciliation is already enabled (code, type, an
 * optional list of fields, an optional call to action and three display flags) and makes it
 * Parcelable by hand. The secondary constructor reads values in exactly the order writeToParcel
 * writes them: two strings, then a presence marker, count and items for the fields, then a
 * presence marker and body for the call to action, then one int per flag. Adding, removing or
 * reordering a value on one side without the other shifts every later read and yields wrong values
 * or a failed read.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel

@Keep
data class DomiciliationEnabledUiModel(
    val code: String? = null,
    val type: String? = null,
    val fields: List<DomiciliationStatusResponseUiModel.FieldsUiModel>? = null,
    val cta: DomiciliationStatusResponseUiModel.CtaUiModel? = null,
    val isShowRevocationInfoPopup: Boolean = false,
    val isPIVA: Boolean = false,
    val showToolbar: Boolean = false
) : BaseUiModel, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel and relies on the same read
     * order.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<DomiciliationStatusResponseUiModel.FieldsUiModel>().apply {
                    parcel.readInt().let { length ->
                        for (i in 0 until length) {
                            add(DomiciliationStatusResponseUiModel.FieldsUiModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else DomiciliationStatusResponseUiModel.CtaUiModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(code)
            writeString(type)
            // A null list writes only the marker 0. A list of two fields writes 1, then 2, then
            // both items in list order.
            if (fields == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(fields.size)
                fields.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (cta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cta.writeToParcel(parcel, flags)
            }
            // Each flag is written as 1 or 0, and the constructor turns it back into a Boolean by
            // comparing the int with 0.
            writeInt(if (isShowRevocationInfoPopup) 1 else 0)
            writeInt(if (isPIVA) 1 else 0)
            writeInt(if (showToolbar) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to build instances and arrays; newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DomiciliationEnabledUiModel> {
        override fun createFromParcel(parcel: Parcel): DomiciliationEnabledUiModel {
            return DomiciliationEnabledUiModel(parcel)
        }

        override fun newArray(size: Int): Array<DomiciliationEnabledUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
