/*
 * Holds an optional list of per-line entries, each with a pushEnabled string and an msisdn, and
 * moves it through Android parcels. The outer writer emits a null marker, then a count, then each
 * Lines entry inline. createFromParcel reads back that same layout and rebuilds every entry
 * through Lines.CREATOR, so both sides must change together.
 */
package it.tim.domain.models.push

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

class PushConsentUiModel(val lines: List<Lines>? = null) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null marker, then the size and each line written in place
        if (lines == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lines.size)
            for (line in lines) {
                line.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushConsentUiModel> {
        override fun createFromParcel(parcel: Parcel): PushConsentUiModel {
            val lines: ArrayList<Lines>?
            if (parcel.readInt() == 0) {
                lines = null
            } else {
                // The count sets the ArrayList capacity and drives repeat. Two entries give the
                // layout 1, 2, then two strings each. An empty list is written as 1, 0 and comes
                // back empty, not null.
                val size = parcel.readInt()
                lines = ArrayList(size)
                repeat(size) {
                    lines.add(Lines.CREATOR.createFromParcel(parcel))
                }
            }
            return PushConsentUiModel(lines)
        }

        override fun newArray(size: Int): Array<PushConsentUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both strings may be null, and writeString handles that without a separate marker.
     */
    class Lines(
        val pushEnabled: String? = null,
        val msisdn: String? = null
    ) : BaseUiModel, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pushEnabled)
            parcel.writeString(msisdn)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Lines> {
            override fun createFromParcel(parcel: Parcel): Lines {
                // Reads in the order writeToParcel wrote them: pushEnabled first, then msisdn.
                return Lines(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Lines?> {
                return arrayOfNulls(size)
            }
        }
    }
}
