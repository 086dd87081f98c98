/*
 * Gson response for the shop search, carrying a nullable oloList alongside BaseResponseModel's
 * fields.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class MyShopSearchResponseModel(
    @SerializedName("oloList")
    var oloList: List<OLOList>? = null
) : BaseResponseModel()
