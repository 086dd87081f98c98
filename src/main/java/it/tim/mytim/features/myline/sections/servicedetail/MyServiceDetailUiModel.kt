/*
 * Holds the values a service-detail screen shows and carries them across Android Parcel
 * boundaries. The parcel constructor rebuilds an instance by reading values in exactly the
 * sequence writeToParcel writes them, and the CREATOR companion sends incoming parcels to that
 * constructor. The nested GoToApp and Cta objects, the partner list and the nullable Boolean each
 * get a leading int flag, 0 for null and 1 for present, so the reader knows whether a payload
 * follows.
 */
package it.tim.mytim.features.myline.sections.servicedetail

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.domain.models.BaseUiModel

@Keep
data class MyServiceDetailUiModel(
    var serviceDetail: String? = null,
    var serviceTitle: String? = null,
    var serviceId: String? = null,
    var serviceActivationDate: String? = null,
    var serviceStatus: String? = null,
    var serviceAction: String? = null,
    var toolbarTitle: String? = null,
    var serviceDeactivationAllowed: String? = null,
    var serviceAuthorizationId: String? = null,
    var serviceGoToApp: MyServicesResponseDTO.GoToApp? = null,
    var isServiceGoToAppVisible: Boolean = false,
    var serviceGoToAppDeepLink: String? = null,
    var serviceGoToAppPackage: String? = null,
    var serviceGoToAppStoreLink: String? = null,
    var isServiceMoreDetailVisible: Boolean = false,
    var serviceMoreDetail: String? = null,
    var serviceCategory: String? = null,
    var partnersLandline: List<MyLandLineOffersResponseDTO.Partners>? = null,
    var cardType: Int = 0,
    var deliveryDate: String? = null,
    var registrationStatus: String? = null,
    var ctaMmeOffer: MyLineOffersResponseDTO.Cta? = null,
    var dbssOfferCode: String? = null,
    var cic: String? = null,
    var tipoMultimedia: String? = null,
    var registrationDueDate: String? = null,
    var registrationDate: String? = null,
    var serviceDueDate: String? = null,
    var renewalCost: String? = null,
    var mmePromotionStatusLabel: String? = null,
    var expirationDate: String? = null,
    var isAutomaticRenewDisabled: Boolean? = false
) : BaseUiModel, Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each call takes the next value from the
     * parcel; any field added, removed or moved here must change at the same position in
     * writeToParcel, or every later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            // A 0 flag means null was written; otherwise the GoToApp creator reads the nested
            // object's own fields from the same parcel.
            if (readInt() == 0) null
            else MyServicesResponseDTO.GoToApp.CREATOR.createFromParcel(this)
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            if (readInt() == 0) null
            else ArrayList<MyLandLineOffersResponseDTO.Partners>().apply {
                // The size is read once, before the loop starts; for example, two partners arrive
                // as 1, 2 and then two partner payloads, so the loop runs twice.
                for (index in 0 until parcel.readInt())
                    // parcelableCreator from kotlinx.parcelize supplies the Partners creator,
                    // which reads one partner from the shared parcel.
                    add(parcelableCreator<MyLandLineOffersResponseDTO.Partners>().createFromParcel(this@run))
            }
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            if (readInt() == 0) null
            else parcelableCreator<MyLineOffersResponseDTO.Cta>().createFromParcel(this)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            // A nullable Boolean takes up to two ints: null is a single 0, false is 1 then 0, and
            // true is 1 then 1.
            if (readInt() == 0) null
            else parcel.readInt() != 0
        }
    )

    /**
     * Each write here matches one read in the parcel constructor, in the same order; a non-null
     * nested object is written as flag 1 followed by its own writeToParcel output.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(serviceDetail)
        writeString(serviceTitle)
        writeString(serviceId)
        writeString(serviceActivationDate)
        writeString(serviceStatus)
        writeString(serviceAction)
        writeString(toolbarTitle)
        writeString(serviceDeactivationAllowed)
        writeString(serviceAuthorizationId)
        // For null only the 0 flag is written, which matches the constructor skipping the creator
        // call.
        if (serviceGoToApp == null) writeInt(0)
        else {
            writeInt(1)
            serviceGoToApp!!.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0 because the reader turns them back with readInt() != 0.
        writeInt(if (isServiceGoToAppVisible) 1 else 0)
        writeString(serviceGoToAppDeepLink)
        writeString(serviceGoToAppPackage)
        writeString(serviceGoToAppStoreLink)
        writeInt(if (isServiceMoreDetailVisible) 1 else 0)
        writeString(serviceMoreDetail)
        writeString(serviceCategory)
        // A list is written as flag 1, then its size, then each partner in order; a null list is
        // written as the 0 flag alone.
        partnersLandline.let { list ->
            if (list == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        // cardType cannot be null, so it is written as a plain int with no presence flag.
        writeInt(cardType)
        writeString(deliveryDate)
        writeString(registrationStatus)
        ctaMmeOffer.let { cta ->
            if (cta == null) writeInt(0)
            else {
                writeInt(1)
                cta.writeToParcel(parcel, flags)
            }
        }
        writeString(dbssOfferCode)
        writeString(cic)
        writeString(tipoMultimedia)
        writeString(registrationDueDate)
        writeString(registrationDate)
        writeString(serviceDueDate)
        writeString(renewalCost)
        writeString(mmePromotionStatusLabel)
        writeString(expirationDate)
        // The flag is written first, and the value second only when it is not null, so the
        // constructor's two reads line up.
        isAutomaticRenewDisabled.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isAutomaticRenewDisabled!!) 1 else 0)
            }
        }
    }

    /**
     * Returning 0 reports that the parcel holds no special objects, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android's Parcelable lookup expects a creator named CREATOR, which the named companion
     * supplies; newArray returns an array of the given size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<MyServiceDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): MyServiceDetailUiModel =
            MyServiceDetailUiModel(parcel)

        override fun newArray(size: Int): Array<MyServiceDetailUiModel?> =
            arrayOfNulls(size)
    }
}
