/*
 * Gson request body that confirms an offer unsubscription and carries only a cart holding its
 * idCarrello string.
 */
package it.tim.mytim.features.myline.network.models.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

@Keep
data class UnsubscribeOfferConfirmRequestModel(
	@SerializedName("cart")
	val cart: Cart? = null
) : BaseRequestModel() {
	@Keep
	class Cart(
		@SerializedName("idCarrello")
		var idCarrello: String? = null
	)
}
