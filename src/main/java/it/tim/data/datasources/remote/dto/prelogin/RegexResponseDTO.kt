/*
 * Gson-parsed "regex" map from string keys to StringDataDTO entries, null when the key is absent,
 * extending BaseFileDTO.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO

@Keep
data class RegexResponseDTO(
    @SerializedName("regex")
    val regex: Map<String, StringsResponseDTO.StringDataDTO>? = null,
):BaseFileDTO()
