/*
 * Holds retry settings that Gson fills from JSON: a retry count, an interval and a list of error
 * strings. The two getters turn a null count or interval into 0.
 */
package it.tim.mytim.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RetryControlStrings {

    @SerializedName("maxRetryTimes")
    var maxRetryTimes: Int? = 0

    @SerializedName("retryInterval")
    var retryInterval: Int? = 0

    @SerializedName("retryErrorsList")
    var retryErrorsList: List<String>? = null

    constructor()
    constructor(maxRetryTimes: Int, retryInterval: Int, retryErrorsList: List<String>?) {
        this.maxRetryTimes = maxRetryTimes
        this.retryInterval = retryInterval
        this.retryErrorsList = retryErrorsList
    }

    fun getMaxRetryTimesDefault() = maxRetryTimes ?: 0
    fun getRetryIntervalDefault() = retryInterval ?: 0
}
