/*
 * Response whose six nullable strings Gson reads from the JSON keys named in the annotations. Each
 * starts as null and stays null when the reply lacks its key.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class GetParamsForAuthAddPayResponseModel : BaseResponseModel() {
    @SerializedName("algorithm")
    var algorithm: String? = null
    @SerializedName("derivedKey")
    var derivedKey: String? = null
    @SerializedName("info")
    var info: String? = null
    @SerializedName("merCustId")
    var merCustId: String? = null
    @SerializedName("merId")
    var merId: String? = null
    @SerializedName("salt")
    var salt: String? = null
}
