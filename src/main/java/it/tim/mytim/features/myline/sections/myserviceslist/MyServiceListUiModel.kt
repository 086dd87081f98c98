/*
 * Defines the parcelable UI models for a list of service lines: an outer container with a nullable
 * item list and an error flag, a Line that groups titled items under a category, and a LineService
 * that holds one service's details. Each type's Parcel constructor reads fields in exactly the
 * order its writeToParcel writes them, so adding or reordering a field means changing both sides
 * together. Nullable lists, nested objects and the nullable Boolean are each preceded by an int
 * presence flag, 0 for absent and 1 for present, and lists also carry a count. LineService also
 * looks up go-to-app parameters by name to decide whether an app link can be offered.
 */
package it.tim.mytim.features.myline.sections.myserviceslist

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.mytim.features.myline.MyLineBaseItemUiModel
import it.tim.mytim.utils.ValidationUtils

/**
 * serviceLines may mix several MyLineBaseItemUiModel subtypes, because each element is written
 * with writeParcelable and the element's concrete class is recorded alongside it.
 */
@Keep
data class MyServiceListUiModel(
    var serviceLines: List<MyLineBaseItemUiModel>? = null,
    var isShowError: Boolean = false
) : MyLineBaseItemUiModel() {

    /**
     * The parcel layout is the title string, a presence flag, then (only when the flag is 1) a
     * count and that many items, and finally categoryType.
     */
    @Keep
    data class Line(
        var lineTitle: String? = null,
        var lineLineServices: List<MyLineBaseItemUiModel>? = null,
        var categoryType: String? = null
    ) : MyLineBaseItemUiModel() {
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel): this() {
            lineTitle = parcel.readString()
            // A flag of 0 means the list was null when written, which is not the same as an empty
            // list: an empty list writes 1 and then a count of 0.
            val hasLineServices = parcel.readInt()
            if (hasLineServices == 0) {
                lineLineServices = null
            } else {
                val lineServicesCount = parcel.readInt()
                // Items are kept as read, including null entries
                val lineServicesUi = ArrayList<MyLineBaseItemUiModel?>(lineServicesCount)
                for (i in 0 until lineServicesCount) {
                    // readParcelable reads the class name stored by writeParcelable and uses that
                    // class's CREATOR through the given class loader, so each item comes back as
                    // its own subtype.
                    lineServicesUi.add(parcel.readParcelable<MyLineBaseItemUiModel>(javaClass.classLoader))
                }
                // The cast is unchecked, so the declared non-null element type is not enforced and
                // the list can still hold the nulls read above.
                lineLineServices = lineServicesUi as List<MyLineBaseItemUiModel>
            }
            categoryType = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(lineTitle)
            if (lineLineServices == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count comes before the items so the reader knows how many to read; for three
                // items the stream is 1, 3, then three parcelables.
                dest.writeInt(lineLineServices!!.size)
                lineLineServices?.forEach { serviceUiModel ->
                    dest.writeParcelable(serviceUiModel, flags)
                }
            }
            dest.writeString(categoryType)
        }

        /**
         * The Parcelable framework uses this CREATOR to rebuild a Line; newArray returns an array
         * of the requested size filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<Line> {
            override fun createFromParcel(parcel: Parcel): Line {
                return Line(parcel)
            }

            override fun newArray(size: Int): Array<Line?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class LineService(
        var lineServiceTitle: String? = null,
        var lineServiceId: String? = null,
        var lineServiceDeactivationAllowed: String? = null,
        var lineServiceDescription: String? = null,
        var lineServiceActivationStartDate: String? = null,
        var lineServiceProductCode: String? = null,
        var lineServiceProductType: String? = null,
        var lineServiceServiceName: String? = null,
        var lineServiceAuthorizationId: String? = null,
        var lineServiceAgreementState: String? = null,
        var lineServiceMoreDetail: String? = null,
        var lineServiceGoToAPP: MyServicesResponseDTO.GoToApp? = null,
        var lineServiceCategory: String? = null,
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
    ) : MyLineBaseItemUiModel() {
        /**
         * Reads fields in the same order as writeToParcel below; any mismatch would shift every
         * later read onto the wrong field.
         */
        constructor(parcel: Parcel) : this() {
            lineServiceTitle = parcel.readString()
            lineServiceId = parcel.readString()
            lineServiceDeactivationAllowed = parcel.readString()
            lineServiceDescription = parcel.readString()
            lineServiceActivationStartDate = parcel.readString()
            lineServiceProductCode = parcel.readString()
            lineServiceProductType = parcel.readString()
            lineServiceServiceName = parcel.readString()
            lineServiceAuthorizationId = parcel.readString()
            lineServiceAgreementState = parcel.readString()
            lineServiceMoreDetail = parcel.readString()
            // When the flag is 1, the GoToApp fields follow inline with no class name in front, so
            // the reader calls GoToApp's CREATOR directly and does not use readParcelable.
            val hasGoToApp = parcel.readInt()
            lineServiceGoToAPP = if (hasGoToApp == 0) {
                null
            } else {
                MyServicesResponseDTO.GoToApp.CREATOR.createFromParcel(parcel)
            }
            lineServiceCategory = parcel.readString()
            val hasPartnersLandline = parcel.readInt()
            partnersLandline = if (hasPartnersLandline == 0) {
                null
            } else {
                val partnersCount = parcel.readInt()
                val partners = ArrayList<MyLandLineOffersResponseDTO.Partners>(partnersCount)
                for (i in 0 until partnersCount) {
                    // parcelableCreator gets the CREATOR for the reified Partners type; each
                    // partner was written with its own writeToParcel, also without a class header.
                    partners.add(parcelableCreator<MyLandLineOffersResponseDTO.Partners>().createFromParcel(parcel))
                }
                partners
            }
            // cardType is a plain Int with no presence flag, because it cannot be null.
            cardType = parcel.readInt()
            deliveryDate = parcel.readString()
            registrationStatus = parcel.readString()
            val hasCtaMmeOffer = parcel.readInt()
            ctaMmeOffer = if (hasCtaMmeOffer == 0) {
                null
            } else {
                parcelableCreator<MyLineOffersResponseDTO.Cta>().createFromParcel(parcel)
            }
            dbssOfferCode = parcel.readString()
            cic = parcel.readString()
            tipoMultimedia = parcel.readString()
            registrationDueDate = parcel.readString()
            registrationDate = parcel.readString()
            serviceDueDate = parcel.readString()
            renewalCost = parcel.readString()
            mmePromotionStatusLabel = parcel.readString()
            expirationDate = parcel.readString()
            // The nullable Boolean takes two ints, so null, false and true all round-trip: null
            // writes 0, false writes 1 then 0, and true writes 1 then 1.
            val hasIsAutomaticRenewDisabled = parcel.readInt()
            isAutomaticRenewDisabled = if (hasIsAutomaticRenewDisabled == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
        }

        /**
         * Returns false only when GoToApp is present, its label is non-null and non-empty, and it
         * has a package-name or deep-link parameter; the store link is not checked. For example,
         * label "Open" with only a storeLinkAndroid parameter returns true.
         */
        fun isGoToAppEmptyOrNull(): Boolean {
            if (ValidationUtils.isNotNull(lineServiceGoToAPP)) {
                if (ValidationUtils.isNotNull(lineServiceGoToAPP!!.label) &&
                    lineServiceGoToAPP!!.label != "" &&
                    (ValidationUtils.isNotNull(getAndroidPackageName()) ||
                        ValidationUtils.isNotNull(getAndroidDeepLink()))
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Visible only when the more-detail text is non-null and non-empty; text made only of
         * spaces still counts as visible.
         */
        fun isMoreDetailVisible() = ValidationUtils.isNotNull(lineServiceMoreDetail) && lineServiceMoreDetail != ""

        /**
         * Returns the value of the first parameter named PACKAGE_NAME, or null when there is none.
         * A null parameter list is treated as having no such parameter.
         */
        fun getAndroidPackageName(): String? {
            lineServiceGoToAPP?.takeIf { ValidationUtils.isNotNull(it) }?.let {
                it.parameters?.forEach { appItem ->
                    if (appItem.name == PACKAGE_NAME) {
                        return appItem.value
                    }
                }
            }
            return null
        }

        /**
         * Same lookup as getAndroidPackageName, but keyed on DEEP_LINK, with the same handling of
         * a null parameter list.
         */
        fun getAndroidDeepLink(): String? {
            lineServiceGoToAPP?.takeIf { ValidationUtils.isNotNull(it) }?.let {
                it.parameters?.forEach { appItem ->
                    if (appItem.name == DEEP_LINK) {
                        return appItem.value
                    }
                }
            }
            return null
        }

        /**
         * Uses the same first-match lookup as the two methods above, keyed on STORE_LINK, and
         * returns null when no parameter matches or when the matching parameter's value is null.
         */
        fun getAndroidStoreLink(): String? {
            lineServiceGoToAPP?.takeIf { ValidationUtils.isNotNull(it) }?.let {
                it.parameters?.forEach { appItem ->
                    if (appItem.name == STORE_LINK) {
                        return appItem.value
                    }
                }
            }
            return null
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(lineServiceTitle)
            dest.writeString(lineServiceId)
            dest.writeString(lineServiceDeactivationAllowed)
            dest.writeString(lineServiceDescription)
            dest.writeString(lineServiceActivationStartDate)
            dest.writeString(lineServiceProductCode)
            dest.writeString(lineServiceProductType)
            dest.writeString(lineServiceServiceName)
            dest.writeString(lineServiceAuthorizationId)
            dest.writeString(lineServiceAgreementState)
            dest.writeString(lineServiceMoreDetail)
            // The flag and inline fields written here must match the reads in the Parcel
            // constructor at the top of the class.
            if (lineServiceGoToAPP == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Writes only the GoToApp fields with no class name, which is why the reader uses
                // GoToApp's CREATOR directly.
                lineServiceGoToAPP?.writeToParcel(dest, flags)
            }
            dest.writeString(lineServiceCategory)
            if (partnersLandline == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The size is written before the partners so the constructor can size its loop;
                // with two partners the stream is 1, 2, then two partner bodies.
                dest.writeInt(partnersLandline!!.size)
                partnersLandline?.forEach { partner ->
                    partner.writeToParcel(dest, flags)
                }
            }
            dest.writeInt(cardType)
            dest.writeString(deliveryDate)
            dest.writeString(registrationStatus)
            if (ctaMmeOffer == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ctaMmeOffer?.writeToParcel(dest, flags)
            }
            dest.writeString(dbssOfferCode)
            dest.writeString(cic)
            dest.writeString(tipoMultimedia)
            dest.writeString(registrationDueDate)
            dest.writeString(registrationDate)
            dest.writeString(serviceDueDate)
            dest.writeString(renewalCost)
            dest.writeString(mmePromotionStatusLabel)
            dest.writeString(expirationDate)
            if (isAutomaticRenewDisabled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The cast is done after the null check above, so only a non-null value reaches
                // this line.
                dest.writeInt(if (isAutomaticRenewDisabled as Boolean) 1 else 0)
            }
        }

        /**
         * Besides the CREATOR methods, this companion holds the parameter names matched against
         * GoToApp parameters, so callers can refer to them as LineService.PACKAGE_NAME and so on.
         */
        companion object CREATOR : Parcelable.Creator<LineService> {
            const val PACKAGE_NAME = "packageNameAndroid"
            const val DEEP_LINK = "deepLinkAndroid"
            const val STORE_LINK = "storeLinkAndroid"

            override fun createFromParcel(parcel: Parcel): LineService {
                return LineService(parcel)
            }

            override fun newArray(size: Int): Array<LineService?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The outer layout is a presence flag, then an optional count and polymorphic items, then
     * isShowError as an int; it follows the same pattern as Line's list handling.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        val hasServiceLines = parcel.readInt()
        if (hasServiceLines == 0) {
            serviceLines = null
        } else {
            val lineServicesCount = parcel.readInt()
            // Items are kept as read, including null entries
            val lineServicesUi = ArrayList<MyLineBaseItemUiModel?>(lineServicesCount)
            for (i in 0 until lineServicesCount) {
                lineServicesUi.add(parcel.readParcelable<MyLineBaseItemUiModel>(javaClass.classLoader))
            }
            serviceLines = lineServicesUi as List<MyLineBaseItemUiModel>
        }
        // Any non-zero int is read as true, while the writer only ever writes 1 or 0.
        isShowError = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (serviceLines == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For two lines with the error flag off, the stream is 1, 2, two parcelables, then 0.
            dest.writeInt(serviceLines!!.size)
            serviceLines?.forEach { serviceUiModel ->
                dest.writeParcelable(serviceUiModel, flags)
            }
        }
        dest.writeInt(if (isShowError) 1 else 0)
    }

    /**
     * Rebuilds the container through its Parcel constructor; newArray returns an array of the
     * requested size filled with nulls, as the Parcelable contract expects.
     */
    companion object CREATOR : Parcelable.Creator<MyServiceListUiModel> {
        override fun createFromParcel(parcel: Parcel): MyServiceListUiModel {
            return MyServiceListUiModel(parcel)
        }

        override fun newArray(size: Int): Array<MyServiceListUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
