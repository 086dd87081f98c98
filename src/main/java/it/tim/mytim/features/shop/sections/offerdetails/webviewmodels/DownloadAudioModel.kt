/*
 * Describes an audio download by url, name and type, each nullable and mapped by Gson from the
 * same-named JSON key.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DownloadAudioModel(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null
)
