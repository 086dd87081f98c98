/*
 * Holds four optional result fields and carries them across Android component boundaries as a
 * Parcelable; the reading constructor and writeToParcel must keep the same field order.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.result

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class DomiciliationResultUiModel(
    var code: String? = null,
    var statusMessage: String? = null,
    var type: String? = null,
    var isFromMyLine: Boolean = false
) : BaseUiModel, Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and the Boolean travels as
     * an Int, so any nonzero value restores as true.
     */
    constructor(source: Parcel) : this() {
        this.code = source.readString()
        this.statusMessage = source.readString()
        this.type = source.readString()
        this.isFromMyLine = (source.readInt() != 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(source: Parcel, flags: Int) {
        source.writeString(this.code)
        source.writeString(this.statusMessage)
        source.writeString(this.type)
        source.writeInt((if (this.isFromMyLine) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomiciliationResultUiModel> = object : Parcelable.Creator<DomiciliationResultUiModel> {
            override fun createFromParcel(source: Parcel): DomiciliationResultUiModel {
                return DomiciliationResultUiModel(source)
            }

            override fun newArray(size: Int): Array<DomiciliationResultUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
