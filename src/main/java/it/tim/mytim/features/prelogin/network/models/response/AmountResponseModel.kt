/*
 * Response with a list of selectable amounts, a default amount, promo text and promotional banner
 * data; every field is nullable.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class AmountResponseModel(
    @SerializedName("bannerInfo") var bannerInfo: BannerInfo? = null,
    @SerializedName("info_promo") var infoPromo: String? = null,
    @SerializedName("default") var defaultValue: Int? = null,
    @SerializedName("amounts") var amounts: List<Int>? = null,
) : BaseResponseModel() {
    @Keep
    data class BannerInfo(
        @SerializedName("promoBannerUrl") var promoBannerUrl: String? = null,
        @SerializedName("promoLink") var promoLink: String? = null,
        @SerializedName("isCombo") var isCombo: Boolean? = false,
        @SerializedName("paymentType") var paymentType: String? = null,
        @SerializedName("promoInfo") var promoInfo: String? = null,
    ) {
        /**
         * Turns a null isCombo into false, so a payload with "isCombo": null gives false here.
         */
        fun isComboDefault(): Boolean = isCombo ?: false
    }
}
