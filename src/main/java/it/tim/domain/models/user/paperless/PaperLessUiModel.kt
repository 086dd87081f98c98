package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
/**
 * Contract to set the user's preferences for receiving the paperless invoices.
 *
 * @property mailDelivery Paperless settings for mail.
 * @property emailDelivery Paperless settings for email.
 * @property line User line to modify.
 * @property isFromDeepLink True when opened from a deeplink.
 * @property deeplinkSubSection Sub-section given by the deeplink.
 * @property deepLinkUri URI of the deeplink.
 * @property isFromDataContract True when opened from the data contract.
 * @property section The target section.
 */
data class PaperLessUiModel @JvmOverloads constructor(
    var mailDelivery: InvoiceDeliveryUiModel? = null,
    var emailDelivery: InvoiceDeliveryUiModel? = null,
    var line: String? = null,
    var isFromDeepLink: Boolean = false,
    var deeplinkSubSection: String? = null,
    var deepLinkUri: String? = null,
    var isFromDataContract: Boolean = false,
    val section: PaperLessSection = PaperLessSection.MY_LINE,
) : BaseUiModel, Parcelable {
    /** True when contact data opens this to verify (not edit) a number or email; not parcelled. */
    var isVerify: Boolean = false

    override fun describeContents(): Int = 0

    /**
     * Each nullable delivery model is preceded by a 1/0 presence flag; createFromParcel reads the
     * flag first and only then reads the nested model.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        // Booleans travel as ints: true as 1, and any non-zero value reads back as true.
        parcel.writeInt(if (isFromDeepLink) 1 else 0)
        parcel.writeString(deeplinkSubSection)
        parcel.writeString(deepLinkUri)

        // Fields are read back in exactly this order, so a new field must be added at the same
        // position in both methods.
        parcel.writeInt(if (isFromDataContract) 1 else 0)
        // valueOf on read throws if this name no longer matches a PaperLessSection constant.
        parcel.writeString(section.name)
    }

    enum class PaperLessSection {
        MY_LINE,
        CONTACT_DATA,
    }

    companion object CREATOR : Parcelable.Creator<PaperLessUiModel> {
        /**
         * Arguments are positional and must follow the constructor order, which is also the write
         * order.
         */
        override fun createFromParcel(parcel: Parcel): PaperLessUiModel =
            PaperLessUiModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    InvoiceDeliveryUiModel.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    InvoiceDeliveryUiModel.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                PaperLessSection.valueOf(parcel.readString()!!),
            )

        override fun newArray(size: Int): Array<PaperLessUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
