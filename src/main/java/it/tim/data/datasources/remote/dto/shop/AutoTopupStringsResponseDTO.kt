/*
 * Carries two lists of automatic top-up string entries parsed from JSON, one list per key,
 * alongside whatever BaseFileDTO holds. Either list is null when its key is missing.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.prelogin.BaseFileDTO
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings

@Keep
data class AutoTopupStringsResponseDTO(
    @SerializedName("automaticRecharge")
    val automaticRechargeStrings: List<AutomaticRechargeStrings>? = null,
    @SerializedName("automaticRechargeInROL")
    val automaticRechargeInROLStrings: List<AutomaticRechargeInROLStrings>? = null
) : BaseFileDTO()
