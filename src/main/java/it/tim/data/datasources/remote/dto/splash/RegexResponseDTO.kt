/*
 * Maps each regex key to a StringsResponseDTO.StringDataDTO; the map is null when "regex" is
 * absent.
 */
package it.tim.data.datasources.remote.dto.splash

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.prelogin.BaseFileDTO

@Keep
data class RegexResponseDTO(
    @SerializedName("regex")
    val regex: Map<String, StringsResponseDTO.StringDataDTO>? = null
) : BaseFileDTO()
