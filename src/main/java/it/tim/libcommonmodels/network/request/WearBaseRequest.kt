/*
 * Base of the Wear requests: Gson writes requestCode under "requestCode", with ack defaulting to 0
 * and requestCopy to false.
 */
package it.tim.libcommonmodels.network.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.libcommonmodels.shared.enums.RequestServiceEnum

@Keep
open class WearBaseRequest(
    @SerializedName("requestCode")
    open var requestCode: RequestServiceEnum,
    var ack: Long = 0L,
    var requestCopy: Boolean = false
)
