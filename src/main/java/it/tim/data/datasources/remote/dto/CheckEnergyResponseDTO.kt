/*
 * Response DTO that adds the clienteTIMEnergy field to the status and error fields inherited from
 * BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckEnergyResponseDTO(
    @SerializedName("clienteTIMEnergy") var clienteTIMEnergy: String? = null,
): BaseResponseModel()
