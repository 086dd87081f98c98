/*
 * Holds the values shown on a top-up thank-you screen and lets them travel through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle all sixteen constructor values in the
 * same order and with the same encoding. Nullable Int and Boolean values carry a leading 0/1
 * presence flag, non-null Booleans are a single int, and strings are written directly. The list is
 * a presence flag, a count, then each element. Changing one side without the other shifts every
 * later read.
 */
package it.tim.mytim.features.topupsim.sections.thankyou

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

/**
 * Defaults apply only when built in code: createFromParcel passes every argument, so an origin
 * written as null comes back null, not 5.
 */
@Keep
data class ThankYouUiModel(
    var thankYouKeyValueUiModelList: List<ThankYouKeyValueUiModel>? = null,
    var title: String? = null,
    var fwaLabelDescription: String? = null,
    var origin: Int? = 5,
    var serviceDisabled: Boolean? = false,
    var showBannerBottom: Boolean? = true,
    var isFromPayInShop: Boolean = false,
    var isFromFwaTopup: Boolean = false,
    var payInShopPan: String? = null,
    var btnGoToHomeText: String? = null,
    var notificationText: String? = null,
    var iconType: String? = "SUCCESS",
    var isActivatingAutoTopup: Boolean = false,
    var isActivatingDomiciliation: Boolean = false,
    var totalLabel: String? = null,
    var totalValue: String? = null
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<ThankYouUiModel> {
        override fun createFromParcel(parcel: Parcel): ThankYouUiModel {
            // Arguments are read positionally, in constructor order, matching the write sequence.
            return ThankYouUiModel(
                parcel.run {
                    // A flag of 0 means the list was null; 1 means a count and elements follow.
                    if (readInt() == 0) {
                        null
                    } else {
                        // Element count followed by the elements, with no per-element marker
                        val size = readInt()
                        val list = ArrayList<ThankYouKeyValueUiModel>(size)
                        for (i in 0 until size) {
                            // Each element reads itself from the current parcel position, so it
                            // must consume exactly what its own writeToParcel wrote.
                            list.add(ThankYouKeyValueUiModel.CREATOR.createFromParcel(this))
                        }
                        list
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() != 0 },
                parcel.run { if (readInt() == 0) null else readInt() != 0 },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an empty array of the requested length.
         */
        override fun newArray(size: Int): Array<ThankYouUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A two-item list writes 1, 2, then both elements; an empty list writes 1, 0 and so comes
        // back empty rather than null.
        thankYouKeyValueUiModelList.run {
            this.run {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(this.size)
                    for (model in this) {
                        model.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        parcel.writeString(title)
        parcel.writeString(fwaLabelDescription)

        origin.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For example, origin 5 is written as 1 then 5.
                parcel.writeInt(this)
            }
        }

        serviceDisabled.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // false is written as 1, 0, which stays distinct from null, written as a single 0.
                parcel.writeInt(if (this) 1 else 0)
            }
        }

        showBannerBottom.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (this) 1 else 0)
            }
        }

        // Non-null Booleans get no presence flag, only 1 or 0.
        parcel.writeInt(if (isFromPayInShop) 1 else 0)
        parcel.writeInt(if (isFromFwaTopup) 1 else 0)

        parcel.writeString(payInShopPan)
        parcel.writeString(btnGoToHomeText)
        parcel.writeString(notificationText)
        parcel.writeString(iconType)
        parcel.writeInt(if (isActivatingAutoTopup) 1 else 0)
        parcel.writeInt(if (isActivatingDomiciliation) 1 else 0)
        parcel.writeString(totalLabel)
        // Last value written, so it must stay the last value read.
        parcel.writeString(totalValue)
    }
}
