/*
 * Holds a response whose JSON keys map to fields through SerializedName: a list of amounts, a
 * default value, promo text and an optional nested banner. It extends BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class AmountResponseDTO(

	@SerializedName("bannerInfo")
	var bannerInfo: BannerInfo? = null,

	@SerializedName("info_promo")
	var infoPromo: String? = null,

	@SerializedName("default")
	var defaultValue: Int? = null,

	@SerializedName("amounts")
	var amounts: List<Int>? = null

): BaseResponseModel() {
	@Keep
	data class BannerInfo(

		@SerializedName("promoBannerUrl")
		var promoBannerUrl: String? = null,

		@SerializedName("promoLink")
		var promoLink: String? = null,

		@SerializedName("isCombo")
		var isCombo: Boolean? = false,

		@SerializedName("paymentType")
		var paymentType: String? = null,

		@SerializedName("promoInfo")
		var promoInfo: String? = null

	) {
		/**
		 * Turns a null isCombo into false, so callers always get a plain Boolean.
		 */
		fun isComboDefault() = isCombo?: false
	}
}
