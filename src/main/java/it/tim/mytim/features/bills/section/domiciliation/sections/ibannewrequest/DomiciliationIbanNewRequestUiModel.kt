/*
 * Holds the form state for a new IBAN domiciliation request (toolbar flags, whether the IBAN is
 * foreign, IBAN and BIC) and makes it Parcelable by hand so it can travel in a Bundle.
 * writeToParcel and CREATOR must agree field by field on order and encoding.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class DomiciliationIbanNewRequestUiModel(
    val isShowToolbar: Boolean = false,
    val isEdit: Boolean = false,
    var isAbroadIban: Boolean = false,
    val toolbarTitle: String? = null,
    var iban: String = "",
    var bic: String = ""
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The three booleans go in as 1 or 0 ints; on reading, any nonzero int counts as true.
        dest.writeInt(if (isShowToolbar) 1 else 0)
        dest.writeInt(if (isEdit) 1 else 0)
        dest.writeInt(if (isAbroadIban) 1 else 0)
        // toolbarTitle may be written as null, while iban and bic are non-null properties, so the
        // two `!!` reads below get back the strings written here.
        dest.writeString(toolbarTitle)
        dest.writeString(iban)
        dest.writeString(bic)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomiciliationIbanNewRequestUiModel> = object : Parcelable.Creator<DomiciliationIbanNewRequestUiModel> {
            // Reads in exactly the order writeToParcel wrote: three ints, then title, IBAN, BIC;
            // reordering either side would shift every later field.
            override fun createFromParcel(source: Parcel): DomiciliationIbanNewRequestUiModel {
                return DomiciliationIbanNewRequestUiModel(
                        isShowToolbar = source.readInt() != 0,
                        isEdit = source.readInt() != 0,
                        isAbroadIban = source.readInt() != 0,
                        toolbarTitle = source.readString(),
                        iban = source.readString()!!,
                        bic = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DomiciliationIbanNewRequestUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
