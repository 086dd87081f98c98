/*
 * Gson request body for wallet initialisation, with a billing account, three callback URLs, a
 * merchant id and preset payment fields.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The defaults preset payment type "CC", amount "0.00" as a string, and txOp "VERIFICATION". Every
 * field is var, so callers can overwrite any of them before the body is sent.
 */
@Keep
data class WalletInitRequestDTO(
    @SerializedName("billAccntId")
    var billAccntId: String? = null,
    @SerializedName("paymentType")
    var paymentType: String = "CC",
    @SerializedName("callbackURL")
    var callbackURL: String? = null,
    @SerializedName("errorURL")
    var errorURL: String? = null,
    @SerializedName("notifyURL")
    var notifyURL: String? = null,
    @SerializedName("amount")
    var amount: String = "0.00",
    @SerializedName("txOp")
    var txOp: String = "VERIFICATION",
    @SerializedName("merId")
    var merId: String? = null

) : BaseRequestModel()
