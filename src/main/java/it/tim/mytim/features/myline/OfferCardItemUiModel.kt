/*
 * Holds the display state of one offer card in the line section: visibility flags, usage texts and
 * percentages, dates, labels, DTO fragments and nested child items. The state is
 * Android-parcelable through a hand-written writeToParcel and a matching Creator. writeToParcel
 * streams each field in constructor order. createFromParcel reads the fields back in that same
 * order and passes them positionally to the constructor. Every nullable object, Boolean, Float or
 * list is preceded by a 0/1 presence int. Any change to the field list must therefore be made at
 * the same position in the constructor, the writer and the reader.
 */
package it.tim.mytim.features.myline

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO.CtaFamily
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO.MmeOffers
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO.Partners
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO.Technology
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO.BundleSectionsItem
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO.Cta
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO.LineService
import it.tim.domain.models.dashboard.Clienti5GPlusType

/**
 * Keeps this class and its members from being stripped or renamed by code shrinking.
 */
@Keep
data class OfferCardItemUiModel @JvmOverloads constructor(
    var shouldShoeError: Boolean = false,
    var minutesContainerIsVisible: Boolean = false,
    var gigaContainerIsVisible: Boolean = false,
    var gigaUEContainerIsVisible: Boolean = false,
    var smsContainerIsVisible: Boolean = false,
    var minuteTxt: String? = null,
    var smsTxt: String? = null,
    var dataTxt: String? = null,
    var dataUETxt: String? = null,
    var minutePercentage: Int = 0,
    var smsPercentage: Int = 0,
    var dataPercentage: Int = 0,
    var dataUEPercentage: Int = 0,
    var clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL,
    var titleOffer: String? = null,
    var subtitleOffer: String? = null,
    var descriptionOffer: String? = null,
    var offerPromotionId: String? = null,
    var offerStatus: String? = null,
    var activationDate: String? = null,
    var expirationDate: String? = null,
    var deactivationDate: String? = null,
    var labelMinute: String? = null,
    var labelSms: String? = null,
    var labelData: String? = null,
    var labelUEData: String? = null,
    var briefMinuteDescription: String? = null,
    var briefSmsDescription: String? = null,
    var briefDataDescription: String? = null,
    var gfFixedNumber: String? = null,
    var isTraUsed: Boolean? = null,
    var dbssOfferId: String? = null,
    var bundleSectionsItems: List<BundleSectionsItem>? = null,
    var cta: Cta? = null,
    var isCtaFisso: Boolean = false,
    var ctaFamily: CtaFamily? = null,
    override var sectionType: String? = "",
    var technologyLandline: Technology? = null,
    var partnersLandline: List<Partners>? = null,
    var lineService: LineService? = null,
    var cardType: Int = 0,
    var deliveryDate: String? = null,
    var registrationStatus: String? = null,
    var categoryType: String? = null,
    var ctaMmeOffer: Cta? = null,
    var tipoMultimedia: String? = null,
    var registrationDueDate: String? = null,
    var registrationDate: String? = null,
    var serviceDueDate: String? = null,
    var renewalCost: Float? = null,
    var bundleType: String? = null,
    var bundleTypeUE: String? = null,
    var bundleTypeVoce: String? = null,
    var mmePromotionStatusLabel: String? = null,
    var otherMmeOffers: List<MmeOffers>? = null,
    var nestedOffers: List<MyLineBaseItemUiModel>? = null
) : MyLineBaseItemUiModel(), Parcelable {

    // The order of writes here is the wire format that Creator.createFromParcel depends on. Moving
    // one write without moving its read shifts every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as ints, 1 for true and 0 for false. The reader rebuilds them with
        // readInt() != 0.
        dest.writeInt(if (shouldShoeError) 1 else 0)
        dest.writeInt(if (minutesContainerIsVisible) 1 else 0)
        dest.writeInt(if (gigaContainerIsVisible) 1 else 0)
        dest.writeInt(if (gigaUEContainerIsVisible) 1 else 0)
        dest.writeInt(if (smsContainerIsVisible) 1 else 0)
        dest.writeString(minuteTxt)
        dest.writeString(smsTxt)
        dest.writeString(dataTxt)
        dest.writeString(dataUETxt)
        dest.writeInt(minutePercentage)
        dest.writeInt(smsPercentage)
        dest.writeInt(dataPercentage)
        dest.writeInt(dataUEPercentage)
        // The enum travels by its constant name. The reader calls valueOf on it with a non-null
        // assertion, so the string must exactly match a Clienti5GPlusType constant.
        dest.writeString(clienti5GPlusType.name)
        dest.writeString(titleOffer)
        dest.writeString(subtitleOffer)
        dest.writeString(descriptionOffer)
        dest.writeString(offerPromotionId)
        dest.writeString(offerStatus)
        dest.writeString(activationDate)
        dest.writeString(expirationDate)
        dest.writeString(deactivationDate)
        dest.writeString(labelMinute)
        dest.writeString(labelSms)
        dest.writeString(labelData)
        dest.writeString(labelUEData)
        dest.writeString(briefMinuteDescription)
        dest.writeString(briefSmsDescription)
        dest.writeString(briefDataDescription)
        dest.writeString(gfFixedNumber)
        // A nullable Boolean takes one or two ints. Null writes a single 0, false writes 1 then 0,
        // and true writes 1 then 1. The reader checks the first int before reading the second.
        dest.writeInt(if (isTraUsed == null) 0 else 1)
        isTraUsed?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeString(dbssOfferId)
        // A list is written as a presence flag, then its size, then each element. For example, two
        // items give 1, 2, item, item, while null gives only 0. An empty list gives 1, 0 and reads
        // back as an empty list, not null.
        dest.writeInt(if (bundleSectionsItems == null) 0 else 1)
        bundleSectionsItems?.let { items ->
            dest.writeInt(items.size)
            // Elements are written with their own writeToParcel and carry no class name. The
            // reader must therefore know the exact element type and uses that type's creator.
            items.forEach { it.writeToParcel(dest, flags) }
        }
        // A presence flag precedes each optional DTO, so null costs one int and no object data.
        dest.writeInt(if (cta == null) 0 else 1)
        cta?.writeToParcel(dest, flags)
        dest.writeInt(if (isCtaFisso) 1 else 0)
        dest.writeInt(if (ctaFamily == null) 0 else 1)
        ctaFamily?.writeToParcel(dest, flags)
        // sectionType defaults to an empty string but may be null. writeString accepts null, and
        // readString returns null in that case.
        dest.writeString(sectionType)
        dest.writeInt(if (technologyLandline == null) 0 else 1)
        technologyLandline?.writeToParcel(dest, flags)
        dest.writeInt(if (partnersLandline == null) 0 else 1)
        partnersLandline?.let { items ->
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
        // On the read side, LineService is rebuilt through its own CREATOR field, while the other
        // DTOs go through parcelableCreator.
        dest.writeInt(if (lineService == null) 0 else 1)
        lineService?.writeToParcel(dest, flags)
        dest.writeInt(cardType)
        dest.writeString(deliveryDate)
        dest.writeString(registrationStatus)
        dest.writeString(categoryType)
        // ctaMmeOffer shares the Cta type with cta, so both are read with the same creator at
        // their own positions.
        dest.writeInt(if (ctaMmeOffer == null) 0 else 1)
        ctaMmeOffer?.writeToParcel(dest, flags)
        dest.writeString(tipoMultimedia)
        dest.writeString(registrationDueDate)
        dest.writeString(registrationDate)
        dest.writeString(serviceDueDate)
        // renewalCost uses the same flag-then-value layout as isTraUsed, with the value written as
        // a float only when the flag is 1.
        dest.writeInt(if (renewalCost == null) 0 else 1)
        renewalCost?.let { dest.writeFloat(it) }
        dest.writeString(bundleType)
        dest.writeString(bundleTypeUE)
        dest.writeString(bundleTypeVoce)
        dest.writeString(mmePromotionStatusLabel)
        dest.writeInt(if (otherMmeOffers == null) 0 else 1)
        otherMmeOffers?.let { items ->
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (nestedOffers == null) 0 else 1)
        // nestedOffers uses the same list layout, but its elements are written with
        // writeParcelable.
        nestedOffers?.let { items ->
            dest.writeInt(items.size)
            // writeParcelable also stores each element's class name. This lets the reader rebuild
            // whichever MyLineBaseItemUiModel subtype was stored, including another
            // OfferCardItemUiModel.
            items.forEach { dest.writeParcelable(it, flags) }
        }
    }

    // Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<OfferCardItemUiModel> {
        /**
         * The suppression covers the cast of the nested list. readParcelable returns nullable
         * elements, while the constructor expects List<MyLineBaseItemUiModel>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OfferCardItemUiModel {
            // Arguments are positional and match the constructor order. Each flag read comes
            // directly before the value it guards, so the reads happen in the same sequence as the
            // writes.
            return OfferCardItemUiModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Clienti5GPlusType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<BundleSectionsItem>().createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcelableCreator<Cta>().createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<CtaFamily>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Technology>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Partners>().createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else LineService.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Cta>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<MmeOffers>().createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Uses this class's class loader to resolve the class name stored by
                    // writeParcelable. Any element that reads back as null stays in the list
                    // despite the non-null cast.
                    parcel.readParcelable<MyLineBaseItemUiModel>(OfferCardItemUiModel::class.java.classLoader)
                } as List<MyLineBaseItemUiModel>
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which Parcel fills when it
         * reads typed arrays.
         */
        override fun newArray(size: Int): Array<OfferCardItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    // CREATOR must be a static field of that exact name for the Android Parcelable machinery to
    // find it.
    companion object {
        /**
         * JvmField exposes CREATOR as a real static field on this class rather than as a getter on
         * the companion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCardItemUiModel> = Creator()
    }
}
