/*
 * Maps a single key/value pair from JSON onto a response model built on BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.joturl

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The fields are var, so they can be reassigned after parsing.
 */
@Keep
data class JoturlGetParametersResponseDTO(
    @SerializedName("key") var key: String? = null,
    @SerializedName("value") var value: String? = null
) : BaseResponseModel()
