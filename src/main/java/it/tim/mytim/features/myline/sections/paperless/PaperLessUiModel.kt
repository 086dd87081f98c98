/*
 * Holds a line's paperless invoice settings, namely the postal and email delivery choices and the
 * deep-link context, and can be stored in an Android Parcel. Each nullable delivery is written as
 * a 0/1 presence marker, followed by the delivery's own parcel data only when the marker is 1. The
 * creator reads that marker to decide whether to build an InvoiceDelivery or leave the field null.
 * The strings and booleans come after the deliveries, in an order that createFromParcel follows
 * exactly.
 */
package it.tim.mytim.features.myline.sections.paperless

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.myline.sections.paperless.network.models.PaperLessResponseModel

@Keep
data class PaperLessUiModel @JvmOverloads constructor(
    var mailDelivery: PaperLessResponseModel.InvoiceDelivery? = null,
    var emailDelivery: PaperLessResponseModel.InvoiceDelivery? = null,
    var line: String? = null,
    var isFromDeepLink: Boolean = false,
    var deeplinkSubSection: String? = null,
    var deepLinkUri: String? = null,
    var isFromDataContract: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When mailDelivery is null, only a 0 is written, and the reader moves straight on to
        // emailDelivery's marker. The !! is needed because a var property cannot be smart-cast
        // after the null check.
        if (mailDelivery != null) {
            parcel.writeInt(1)
            mailDelivery!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (emailDelivery != null) {
            parcel.writeInt(1)
            emailDelivery!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(line)
        parcel.writeInt(if (isFromDeepLink) 1 else 0)
        parcel.writeString(deeplinkSubSection)
        parcel.writeString(deepLinkUri)
        parcel.writeInt(if (isFromDataContract) 1 else 0)
    }

    class PaperLessUiModelParcelCreator : Parcelable.Creator<PaperLessUiModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessUiModel {
            return PaperLessUiModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PaperLessResponseModel.InvoiceDelivery.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PaperLessResponseModel.InvoiceDelivery.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaperLessUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaperLessUiModel> = PaperLessUiModelParcelCreator()
    }
}
