/*
 * Carries the content and styling of one quick-tour popup through Android parcels. writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back in exactly that order
 * through the constructor, so any added field needs the same position on both sides. The two
 * nullable enums and the nullable arrowGravity are each preceded by a 0/1 presence flag, and enums
 * travel as their names.
 */
package it.tim.mytim.features.quicktour

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class PopupQuickTourUiModel (
    var title: String? = null,
    var description: String? = null,
    var imageRes: Int = 0,
    var backgroundColorView: Int = 0,
    var textCardViewColor: Int = 0,
    var ctaBtnText: String? = null,
    var isMobileLine: Boolean = false,
    var popupCtaType: PopupCtaType? = null,
    var popupSection: PopupSection? = null,
    var arrowGravity: Int? = 1
) : BaseUiModel {

    enum class PopupCtaType {
        CLOSE,
        NEXT
    }

    enum class PopupSection {
        LINE_MANAGEMENT,
        DOMICILIATION,
        CHAT_ANGIE,
        ADD_NAME,
        SHOP,
        TOPUP,
        TIM_PARTY
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(description)
            writeInt(imageRes)
            writeInt(backgroundColorView)
            writeInt(textCardViewColor)
            writeString(ctaBtnText)
            // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isMobileLine) 1 else 0)
            // A 0 flag means null and nothing follows it. A 1 flag is followed by the enum name,
            // which valueOf turns back into a constant and throws on an unknown name.
            if (popupCtaType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(popupCtaType!!.name)
            }
            if (popupSection == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(popupSection!!.name)
            }
            // For example, arrowGravity 1 writes 1,1, while null writes only 0. Null is restored
            // as null, not the default 1, because the reader passes null explicitly.
            if (arrowGravity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(arrowGravity!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupQuickTourUiModel> = object : Parcelable.Creator<PopupQuickTourUiModel> {
            override fun createFromParcel(parcel: Parcel): PopupQuickTourUiModel {
                // Kotlin evaluates arguments left to right, which matches the write order. Each
                // flag read decides whether the following read happens.
                return PopupQuickTourUiModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else PopupCtaType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else PopupSection.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PopupQuickTourUiModel?> {
                return arrayOfNulls(size)
            }

        }
    }

}
