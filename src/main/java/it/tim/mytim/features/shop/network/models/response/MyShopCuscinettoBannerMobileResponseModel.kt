/*
 * Wraps the mobile banner response, whose vetrina object is parsed into the same DetailData type
 * the section list uses.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyShopCuscinettoBannerMobileResponseModel : BaseResponseModel() {

    @SerializedName("vetrina")
    var data: MyShopCucinettoBannerResponseModel.DetailData? = null

}
