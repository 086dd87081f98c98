/*
 * Response with two nullable flags, overwrite and oldAccount; each flag has a getter that reads
 * null as false.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CheckAccountResponseModel(
    @SerializedName("overwrite") var isOverwrite: Boolean? = false,
    @SerializedName("oldAccount") var isOldAccount: Boolean? = false,
) : BaseResponseModel() {
    /**
     * A JSON null for "overwrite" gives false here.
     */
    fun isOverwriteDefault(): Boolean = isOverwrite ?: false

    fun isOldAccountDefault(): Boolean = isOldAccount ?: false
}
