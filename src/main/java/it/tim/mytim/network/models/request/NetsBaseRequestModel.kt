/*
 * Abstract request base whose final toString returns the object serialized to JSON by Gson.
 */
package it.tim.mytim.network.models.request

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
abstract class NetsBaseRequestModel : BaseRequestModel() {

    final override fun toString(): String {
        return Gson().toJson(this)
    }
}
