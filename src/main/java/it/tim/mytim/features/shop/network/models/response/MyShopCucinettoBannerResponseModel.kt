/*
 * Models the banner response as a list of sections, each pairing a section name with a detail of
 * image, texts and an optional popup.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyShopCucinettoBannerResponseModel : BaseResponseModel() {

    /**
     * Stays null when the response has no data key.
     */
    @SerializedName("data")
    var cuscinettoData: List<Data>? = null

    @Keep
    class DetailData {

        /**
         * Uses the card image type from MyShopResponseModel, so both responses parse images the
         * same way.
         */
        @SerializedName("image")
        var imageData: MyShopResponseModel.CardImage? = null

        @SerializedName("textTitle")
        var textTitle: String? = null

        @SerializedName("textSubtitle")
        var textSubtitle: String? = null

        @SerializedName("popupLinkLabel")
        var popupLinkLabel: String? = null

        @SerializedName("popupText")
        var popupText: String? = null

        @SerializedName("popupTitle")
        var popupTitle: String? = null

        /**
         * An explicit JSON null replaces the false initializer with null.
         */
        @SerializedName("popupEnabled")
        var isPopUpEnabled: Boolean? = false

        // Treats a missing popupEnabled value as false
        val isPopUpEnabledDefault: Boolean
            get() = isPopUpEnabled ?: false

    }

    @Keep
    class Data {

        @SerializedName("sezione")
        var sezione: String? = null

        @SerializedName("detailData")
        var details: DetailData? = null

    }

}
