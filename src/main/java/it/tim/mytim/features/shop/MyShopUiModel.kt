/*
 * Describes the shop screen's state, from the offer carousel and tab sections to deep-link targets
 * and an optional banner, and flattens it into a Parcel. writeToParcel emits the fields in a fixed
 * sequence: each list is prefixed by its size, the banner by a 0/1 presence marker, and booleans
 * as 0/1. MyShopUiModelCreator reads the same sequence back, so any field that is added or
 * reordered must change both methods together.
 */
package it.tim.mytim.features.shop

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel
import it.tim.mytim.features.shop.customview.model.CustomTab

@Keep
open class MyShopUiModel(
        var carouselOfferUiModels: List<CarouselOfferUiModel> = ArrayList(),
        var isShowWithServiceError: Boolean = false,
        var isSeeAllOffers: Boolean = false,
        var isFromCrossSelling: Boolean = false,
        var deepLinkUri: String = "",
        var type: Int = 0,
        var isLandLine: Boolean = false,
        var isShowMoreCrossSelling: Boolean = false,
        var offerSections: List<CustomTab> = ArrayList(),
        var cuscinettoBannerUiModel: CuscinettoBannerUiModel? = null,
        var sectionType: String? = null,
        var productDeeplinkId: String? = null,
        var focusSubcategory: String? = null,
        var focusSubcategory2: String? = null
) : BaseUiModel {

    /**
     * Leaves every other field at its default value.
     */
    constructor(showWithServiceError: Boolean) : this() {
        this.isShowWithServiceError = showWithServiceError
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(carouselOfferUiModels.size)
            // Carousel items are written inline with no class name, so the creator rebuilds each
            // one through CarouselOfferUiModel.CREATOR.
            carouselOfferUiModels.forEach { it.writeToParcel(out, flags) }
            writeInt(if (isShowWithServiceError) 1 else 0)
            writeInt(if (isSeeAllOffers) 1 else 0)
            writeInt(if (isFromCrossSelling) 1 else 0)
            writeString(deepLinkUri)
            writeInt(type)
            writeInt(if (isLandLine) 1 else 0)
            writeInt(if (isShowMoreCrossSelling) 1 else 0)
            writeInt(offerSections.size)
            offerSections.forEach {
                // writeParcelable records the class name before the tab's data, which is why the
                // reader needs a class loader to resolve it.
                writeParcelable(it, flags)
            }
            if (cuscinettoBannerUiModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cuscinettoBannerUiModel?.writeToParcel(out, flags)
            }
            // These four may be null; writeString encodes null, so readString returns it as null.
            writeString(sectionType)
            writeString(productDeeplinkId)
            writeString(focusSubcategory)
            writeString(focusSubcategory2)
        }
    }

    class MyShopUiModelCreator : Parcelable.Creator<MyShopUiModel> {

        override fun createFromParcel(parcel: Parcel): MyShopUiModel {
            return with(parcel) {
                MyShopUiModel(
                        ArrayList<CarouselOfferUiModel>().apply {
                            // The range is built once, so the count is read before any element;
                            // with a count of 3, three items follow.
                            for (i in 0 until readInt()) {
                                add(CarouselOfferUiModel.CREATOR.createFromParcel(parcel))
                            }
                        },
                        readInt() != 0,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!,
                        readInt(),
                        readInt() != 0,
                        readInt() != 0,
                        ArrayList<CustomTab>().apply {
                            for (i in 0 until readInt()) {
                                // MyShopUiModel's class loader resolves the stored tab class, and
                                // a null result fails at !!.
                                add(readParcelable(MyShopUiModel::class.java.classLoader)!!)
                            }
                        },
                        if (readInt() == 0) null else CuscinettoBannerUiModel.CREATOR.createFromParcel(parcel),
                        readString(),
                        readString(),
                        readString(),
                        readString()
                )
            }
        }

        override fun newArray(size: Int): Array<MyShopUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyShopUiModel> = MyShopUiModelCreator()
    }
}
