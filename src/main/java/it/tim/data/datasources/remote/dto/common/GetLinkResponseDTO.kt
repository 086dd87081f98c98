/*
 * Holds a response whose only own property is a nullable string parsed from the "link" key.
 */
package it.tim.data.datasources.remote.dto.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class GetLinkResponseDTO(
    @SerializedName("link")
    var link: String? = null,
) : BaseResponseModel()
