/*
 * Carries a settings detail screen's type, title and an optional list of per-line push flags
 * through a Parcel. writeToParcel writes the type, the title, a 0/1 presence marker, the list size
 * and then each Line. The companion CREATOR reads these fields back in exactly that order, so any
 * change to one side must be mirrored on the other.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PushNotificationSettingsDetailUiModel(
    override var type: Int = 5,
    override var title: String? = null,
    var lines: List<Line>? = null,
) : SettingsDetailUiModel(type, title) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(title)

        // The marker lets a null list come back as null and an empty list come back as an empty
        // list; the reader checks it before it reads a size.
        if (lines == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val linesNeString = lines?.size ?: 0
            out.writeInt(linesNeString)
            lines?.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<PushNotificationSettingsDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): PushNotificationSettingsDetailUiModel {
            val modelId = parcel.readInt()
            val modelTitle = parcel.readString()
            // A marker of 0 skips both the size and the elements. Any other value means a size
            // follows, then that many Line records.
            val modelList = if (parcel.readInt() == 0) null else {
                val sizeOfLines = parcel.readInt()
                mutableListOf<Line>().also { listOfLine ->
                    for (i in 0 until sizeOfLines) {
                        listOfLine.add(Line.createFromParcel(parcel))
                    }
                }
            }
            // The type read from the parcel replaces the default of 5, so a round trip keeps
            // whatever type was written.
            return PushNotificationSettingsDetailUiModel(modelId, modelTitle, modelList)
        }

        override fun newArray(size: Int): Array<PushNotificationSettingsDetailUiModel?> =
            arrayOfNulls(size)
    }

    @Keep
    data class Line(
        var msisdn: String? = null,
        var isPushEnabled: Boolean = false
    ): Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(msisdn)
            // The Boolean is stored as an int. The reader treats any nonzero value as true.
            out.writeInt(if (isPushEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Line> {
            override fun createFromParcel(parcel: Parcel) = Line(parcel)
            override fun newArray(size: Int) : Array<Line?> = arrayOfNulls(size)

            private fun Line(parcel: Parcel) = Line(
                parcel.readString(),
                parcel.readInt() != 0
            )
        }
    }
}
