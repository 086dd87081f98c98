package it.tim.mytim.features.shop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel
import it.tim.mytim.shared.interfaces.DataStatus

/**
 * Holds the shop screen's state and makes it Parcelable by hand: writeToParcel writes the fields
 * in a fixed order, and createFromParcel reads them back by position, so the two must change
 * together.
 */
@Keep
data class ShopUiModel(
    var offersList: MyShopUiModel? = null,
    var newLineList: MyShopUiModel? = null,
    var offerMmeList: MyShopUiModel? = null,
    var productList: MyShopUiModel? = null,
    var isSeeAllOffers: Boolean = false,
    var isFromCrossSelling: Boolean = false,
    var isShowMoreCrossSelling: Boolean = false,
    var isSingleOffer: Boolean = false,
    var dataStatus: Int? = DataStatus.NONE,
    var deepLinkUri:String="",
    var isLandLine:Boolean=false,
    var cuscinettoBanner: CuscinettoBannerUiModel? = null,
    var focusSubCategory:String? = null,
    var focusSubCategory2:String? = null,
    var focusTab:String? = null
) : BaseUiModel {

    /**
     * Sets only dataStatus; every other field keeps its constructor default.
     */
    constructor(dataStatus: Int) : this() {

        this.dataStatus = dataStatus

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(offersList, flags)
        parcel.writeParcelable(newLineList, flags)
        parcel.writeParcelable(offerMmeList,flags)
        parcel.writeParcelable(productList, flags)
        // Booleans are stored as ints, 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isSeeAllOffers) 1 else 0)
        parcel.writeInt(if (isFromCrossSelling) 1 else 0)
        parcel.writeInt(if (isShowMoreCrossSelling) 1 else 0)
        parcel.writeInt(if (isSingleOffer) 1 else 0)
        // presence flag followed by the value
        val status = dataStatus
        // A null status writes one int (0), while a status of 3 writes two ints (1, then 3), so
        // the reader checks the first before reading the second.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // The reader applies !! to this value, so a null read back at this position throws.
        parcel.writeString(deepLinkUri)
        parcel.writeInt(if (isLandLine) 1 else 0)
        val banner = cuscinettoBanner
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The banner writes itself inline with no class name, so the reader must call
            // CuscinettoBannerUiModel.CREATOR directly after a flag of 1.
            banner.writeToParcel(parcel, flags)
        }
        // These nullable strings need no presence flag, since readString returns null for a
        // written null.
        parcel.writeString(focusSubCategory)
        parcel.writeString(focusSubCategory2)
        parcel.writeString(focusTab)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ShopUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopUiModel {
            // Kotlin evaluates these arguments left to right, so each read takes the next value in
            // write order.
            return ShopUiModel(
                parcel.readParcelable<MyShopUiModel>(ShopUiModel::class.java.classLoader),
                parcel.readParcelable<MyShopUiModel>(ShopUiModel::class.java.classLoader),
                parcel.readParcelable<MyShopUiModel>(ShopUiModel::class.java.classLoader),
                parcel.readParcelable<MyShopUiModel>(ShopUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CuscinettoBannerUiModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShopUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
