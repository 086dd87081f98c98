/*
 * Gson reads promoView and promoCategory into this data class. Since every parameter has a
 * default, Kotlin also provides the no-argument constructor.
 */
package it.tim.mytim.features.member.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class MemberPromoViewResponseModel(

        @SerializedName("promoView")
        val promoView: Boolean? = null,

        @SerializedName("promoCategory")
        val promoMobileCategory: String? = null
) : BaseResponseModel()
