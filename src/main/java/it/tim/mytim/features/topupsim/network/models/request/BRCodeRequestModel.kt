/*
 * Gson request body holding an amount, source and target numbers and a subsystem; each field is
 * nullable and starts as null.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class BRCodeRequestModel(

        @SerializedName("amount")
         var amount: Int? = null,

        @SerializedName("fromMsisdn")
         var fromMsisdn: String? = null,

        @SerializedName("subSys")
         var subSys: String? = null,

        @SerializedName("toMsisdn")
         var toMsisdn: String? = null
)
