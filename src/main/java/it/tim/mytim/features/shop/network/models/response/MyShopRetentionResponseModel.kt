/*
 * Gson response body for shop retention data, adding a nullable subcategories list, reusing
 * MyShopResponseModel's Subcategories type, to BaseResponseModel's fields.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyShopRetentionResponseModel : BaseResponseModel() {
    /**
     * Remains null when the JSON omits subcategories.
     */
    @Expose
    @SerializedName("subcategories")
    var subcategories: List<MyShopResponseModel.Subcategories>? = null
}
