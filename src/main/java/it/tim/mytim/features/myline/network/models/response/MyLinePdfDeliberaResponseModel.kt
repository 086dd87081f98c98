package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyLinePdfDeliberaResponseModel : BaseResponseModel() {

    /**
     * Holds the pdf value as a plain string; null when absent.
     */
    @SerializedName("pdf")
    var pdf: String? = null
}
