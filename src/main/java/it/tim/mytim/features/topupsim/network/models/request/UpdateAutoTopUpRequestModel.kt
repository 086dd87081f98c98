package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Configuration of Auto TopUp
 * isTopupBeforeRenewalDay =  Attiva la ricarica automatica al momento del rinnovo
 */
@Keep
class UpdateAutoTopUpRequestModel(
        @SerializedName("topupUnderThreshold") var topupUnderThreshold: Int? = null,
        @SerializedName("topupUnderThresholdAmount") var topupUnderThresholdAmount: Int? = null,
        @SerializedName("topupBeforeRenewalDay") var isTopupBeforeRenewalDay: Boolean = false
)
