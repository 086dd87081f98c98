/*
 * Status reply: ack maps to the "statusAck" key with type BASE, and the three strings default to
 * null.
 */
package it.tim.libcommonmodels.network.response

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum

@Keep
data class GetStatusResponse (@SerializedName("statusAck") override var ack: Long) : WearBaseResponse(ResponseTypeEnum.BASE, ack) {
    var phoneNumber: String? = null
    var username: String? = null
    var jsonCopy: String? = null
}
