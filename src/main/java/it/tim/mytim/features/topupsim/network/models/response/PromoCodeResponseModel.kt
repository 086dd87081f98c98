/*
 * Gson model of a promo code reply with two integer lists, amounts and bonus; as a plain class it
 * has no generated equals or copy.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PromoCodeResponseModel (
        @SerializedName("amounts")
        var amounts: List<Int>? = null,
        @SerializedName("bonus")
        var bonus: List<Int>? = null
        ): BaseResponseModel()
