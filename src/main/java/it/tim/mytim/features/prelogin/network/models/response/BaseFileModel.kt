/*
 * Open base for payloads with an integer "Version" key; subclasses inherit both the version and
 * its null-safe getter.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
open class BaseFileModel(
    @SerializedName("Version") val version: Int? = 0,
) : BaseResponseModel() {
    /**
     * Returns 0 when version is null, for example when the JSON has "Version": null.
     */
    fun getVersionDefault(): Int = version ?: 0
}
