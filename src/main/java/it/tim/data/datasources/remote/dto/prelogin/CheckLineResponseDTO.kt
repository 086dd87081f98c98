/*
 * Holds the reply to a line check: Gson fills each nullable property from the JSON key in its
 * SerializedName, and shared response fields come from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming members that Gson reads by reflection.
 */
@Keep
data class CheckLineResponseDTO(
        @SerializedName("oldUsername") val oldUsername : String? = null,
        @SerializedName("overwrite") val overwrite : Boolean? = false,
        @SerializedName("consistenza") val consistenza : String? = null,
        @SerializedName("account_type") val accountType : String? = null,
        @SerializedName("fiscalCode") val fiscalCode : String? = null
) : BaseResponseModel()
