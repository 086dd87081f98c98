/*
 * Request body carrying a notify URL, the pi value, a transaction id and a merchant id under Gson
 * keys, in addition to anything it inherits from NetsBaseRequestModel.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Pi
import it.tim.mytim.network.models.request.NetsBaseRequestModel

@Keep
data class InitBrwRequestModel(

    @SerializedName("gdiNotifyURL")
    var gdiNotifyURL: String?,
    @SerializedName("pi")
    var pi: Pi?,
    @SerializedName("txId")
    var txId: String?,
    @SerializedName("merId")
    var merId: String?

) : NetsBaseRequestModel()
