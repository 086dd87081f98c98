/*
 * Gson fills three nullable string fields by their @SerializedName keys, and any key absent from
 * the JSON leaves its field null.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class BRCodeResponseModel(
    @SerializedName("expdate") var expdate: String? = null,
    @SerializedName("pan") var pan: String? = null,
    @SerializedName("txid") var txid: String? = null
) : BaseResponseModel()
