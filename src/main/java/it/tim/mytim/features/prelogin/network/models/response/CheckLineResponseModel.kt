/*
 * Holds the Gson-mapped reply of a line check on top of BaseResponseModel; every field is
 * nullable, and overwrite is read through a null-safe getter.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CheckLineResponseModel(

    @SerializedName("oldUsername")
    val oldUsername: String? = null,

    @SerializedName("overwrite")
    val overwrite: Boolean? = false,

    @SerializedName("consistenza")
    val consistenza: String? = null,

    @SerializedName("account_type")
    val accountType: String? = null,

    @SerializedName("fiscalCode")
    val fiscalCode: String? = null
) : BaseResponseModel() {

    /**
     * A null overwrite, such as from an explicit JSON null, yields false, so callers get a plain
     * Boolean.
     */
    fun getOverwriteDefault() = overwrite ?: false
}
