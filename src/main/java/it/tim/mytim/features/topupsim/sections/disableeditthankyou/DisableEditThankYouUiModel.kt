/*
 * Holds the data for a thank-you screen and lets Android move it between components as a
 * Parcelable. The secondary constructors each set only a few fields and leave the rest at their
 * defaults. writeToParcel and Creator.createFromParcel must handle the twelve fields in the same
 * order, because a Parcel is read back by position, not by name.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class DisableEditThankYouUiModel(
    var serviceName: String? = null,
    var actionType: Int = 0,
    var typMessage: String? = null,
    var typeSubmessage: String? = null,
    var title: String? = null,
    var promotionName: String? = null,
    var promotionId: String? = null,
    var serviceCategory: String? = null,
    var ctaText: String? = null,
    var isLandLine: Boolean = false,
    var fromPage: Int = 0,
    var link: String? = null
) : BaseUiModel, Parcelable {
    /**
     * Each secondary constructor calls the no-argument primary form first, so every field it
     * doesn't assign keeps its default: null for the strings, 0 for the Ints and false for
     * isLandLine.
     */
    constructor(actionType: Int) : this() {
        this.actionType = actionType
    }

    constructor(serviceName: String?, actionType: Int) : this() {
        this.serviceName = serviceName
        this.actionType = actionType
    }

    constructor(actionType: Int, typMessage: String?) : this() {
        this.actionType = actionType
        this.typMessage = typMessage
    }

    constructor(title: String?, typMessage: String?, serviceName: String?, actionType: Int) : this() {
        this.title = title
        this.typMessage = typMessage
        this.serviceName = serviceName
        this.actionType = actionType
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in declaration order. If a field is added, removed or moved here without
     * the same change in createFromParcel, every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceName)
        parcel.writeInt(actionType)
        parcel.writeString(typMessage)
        parcel.writeString(typeSubmessage)
        parcel.writeString(title)
        parcel.writeString(promotionName)
        parcel.writeString(promotionId)
        parcel.writeString(serviceCategory)
        parcel.writeString(ctaText)
        // The Boolean is stored as an Int, and createFromParcel turns it back with != 0, so true
        // goes to 1 and comes back as true.
        parcel.writeInt(if (isLandLine) 1 else 0)
        parcel.writeInt(fromPage)
        parcel.writeString(link)
    }

    class Creator : Parcelable.Creator<DisableEditThankYouUiModel> {
        /**
         * Reads the values in write order and passes them by position to the primary constructor,
         * whose parameter order matches that order.
         */
        override fun createFromParcel(parcel: Parcel): DisableEditThankYouUiModel =
            DisableEditThankYouUiModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<DisableEditThankYouUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableEditThankYouUiModel> = Creator()
    }

}
