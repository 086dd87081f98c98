package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @property txId The transaction id.
 */
@Keep
data class TxHead(
        @SerializedName("merId")
        var merId: String? = null,
        @SerializedName("txId")
        var txId: String? = null
)
