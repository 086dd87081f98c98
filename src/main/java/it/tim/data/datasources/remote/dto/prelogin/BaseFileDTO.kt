/*
 * Open base for responses that carry a version read from the capitalised "Version" key, defaulting
 * to 0.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
open class BaseFileDTO(
    @SerializedName("Version")
    val version: Int? = 0,
) : BaseResponseModel()
