/*
 * Holds the shop screen's state as a mutable Parcelable model so it can travel through Android
 * parcels. writeToParcel emits the fields in a fixed sequence, and CREATOR.createFromParcel reads
 * them back in exactly that sequence, so adding, removing or reordering a field must change both
 * in step. Lists are written as a count followed by their items, booleans as 1 or 0, and the
 * optional banner as a presence flag followed by its contents.
 */
package it.tim.mytim.features.newshop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel
import it.tim.mytim.features.shop.customview.model.CustomTab

@Keep
open class MyShopUiModel(
    var carouselOfferUiModels: MutableList<CarouselOfferUiModel> = mutableListOf(),
    var isShowWithServiceError: Boolean = false,
    var isSeeAllOffers: Boolean = false,
    var isFromCrossSelling: Boolean = false,
    var deepLinkUri: String = "",
    var type: Int = 0,
    var isLandLine: Boolean = false,
    var isShowMoreCrossSelling: Boolean = false,
    var offerSections: MutableList<CustomTab> = mutableListOf(),
    var cuscinettoBannerUiModel: CuscinettoBannerUiModel? = null,
    var sectionType: String? = null,
    var productDeeplinkId: String? = null,
    var focusSubcategory: String? = null,
    var focusSubcategory2: String? = null,
) : BaseUiModel {

    /**
     * Builds a model with every field at its default except the service-error flag.
     */
    constructor(showWithServiceError: Boolean) : this() {
        this.isShowWithServiceError = showWithServiceError
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Carousel offers are written inline with their own writeToParcel, so no class name is
        // stored and the reader must call CarouselOfferUiModel.CREATOR directly.
        parcel.writeInt(carouselOfferUiModels.size)
        carouselOfferUiModels.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isShowWithServiceError) 1 else 0)
        parcel.writeInt(if (isSeeAllOffers) 1 else 0)
        parcel.writeInt(if (isFromCrossSelling) 1 else 0)
        parcel.writeString(deepLinkUri)
        parcel.writeInt(type)
        parcel.writeInt(if (isLandLine) 1 else 0)
        parcel.writeInt(if (isShowMoreCrossSelling) 1 else 0)
        parcel.writeInt(offerSections.size)
        // Tabs go through writeParcelable, which the reader matches with readParcelable and this
        // class's class loader.
        offerSections.forEach { item ->
            parcel.writeParcelable(item, flags)
        }
        // The 1 or 0 marker tells the reader whether banner data follows. Without it, a null
        // banner could not be told apart from the string that comes next.
        if (cuscinettoBannerUiModel != null) {
            parcel.writeInt(1)
            cuscinettoBannerUiModel?.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sectionType)
        parcel.writeString(productDeeplinkId)
        parcel.writeString(focusSubcategory)
        parcel.writeString(focusSubcategory2)
    }

    companion object CREATOR : Parcelable.Creator<MyShopUiModel> {
        override fun createFromParcel(parcel: Parcel): MyShopUiModel {
            // For example, a model with two carousel offers and no banner reads back as 2, then
            // two offer bodies, the flags, the string and type, the tab count and tabs, then 0,
            // then the four nullable strings.
            val carouselCount = parcel.readInt()
            val carouselOfferUiModels = ArrayList<CarouselOfferUiModel>(carouselCount)
            for (i in 0 until carouselCount) {
                carouselOfferUiModels.add(CarouselOfferUiModel.CREATOR.createFromParcel(parcel))
            }
            val isShowWithServiceError = parcel.readInt() != 0
            val isSeeAllOffers = parcel.readInt() != 0
            val isFromCrossSelling = parcel.readInt() != 0
            val deepLinkUri = parcel.readString()!!
            val type = parcel.readInt()
            val isLandLine = parcel.readInt() != 0
            val isShowMoreCrossSelling = parcel.readInt() != 0
            val sectionsCount = parcel.readInt()
            val offerSections = ArrayList<CustomTab>(sectionsCount)
            for (i in 0 until sectionsCount) {
                offerSections.add(parcel.readParcelable<CustomTab>(MyShopUiModel::class.java.classLoader)!!)
            }
            val cuscinettoBannerUiModel = if (parcel.readInt() == 0) {
                null
            } else {
                CuscinettoBannerUiModel.CREATOR.createFromParcel(parcel)
            }
            val sectionType = parcel.readString()
            val productDeeplinkId = parcel.readString()
            val focusSubcategory = parcel.readString()
            val focusSubcategory2 = parcel.readString()
            return MyShopUiModel(
                carouselOfferUiModels,
                isShowWithServiceError,
                isSeeAllOffers,
                isFromCrossSelling,
                deepLinkUri,
                type,
                isLandLine,
                isShowMoreCrossSelling,
                offerSections,
                cuscinettoBannerUiModel,
                sectionType,
                productDeeplinkId,
                focusSubcategory,
                focusSubcategory2,
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<MyShopUiModel>(size)
    }
}
