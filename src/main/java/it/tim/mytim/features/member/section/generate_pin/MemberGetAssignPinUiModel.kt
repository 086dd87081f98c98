/*
 * Holds the four strings of an assigned pin and parcels them by hand in the order
 * codice_inziativa, descrizione, pin, tipo_iniziativa. Unlike the other UI models it is a plain
 * class, so equality is by reference.
 */
package it.tim.mytim.features.member.section.generate_pin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
class MemberGetAssignPinUiModel(var codice_inziativa: String? = null, var descrizione: String? = null, var pin: String? = null, var tipo_iniziativa: String? = null) : BaseUiModel, Parcelable {

    override fun writeToParcel(out: Parcel, i : Int) {
        out.writeString(codice_inziativa)
        out.writeString(descrizione)
        out.writeString(pin)
        out.writeString(tipo_iniziativa)
    }

    class MemberGetAssignPinUiModelCreator : Parcelable.Creator<MemberGetAssignPinUiModel> {
        override fun createFromParcel(parcel: Parcel): MemberGetAssignPinUiModel {
            // Arguments are read by position, so they must match the write order. Each may be
            // null, since the constructor accepts nulls.
            return MemberGetAssignPinUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberGetAssignPinUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberGetAssignPinUiModel> = MemberGetAssignPinUiModelCreator()
    }
}
