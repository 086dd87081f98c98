/*
 * Gson model for a response with two optional detail blocks, under the fisso and mobile keys, that
 * share one item shape. Each item holds titolo and testo strings and two CtaDisabili objects, each
 * pairing a label with a url.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class AgevolazioneDisabiliResponseModel : BaseResponseModel() {
    @SerializedName("fisso")
    var fisso: DisabiliDetailItem? = null
    @SerializedName("mobile")
    var mobile: DisabiliDetailItem? = null

    @Keep
    class DisabiliDetailItem {
        @SerializedName("titolo")
        var titolo: String? = null
        @SerializedName("testo")
        var testo: String? = null
        /**
         * Both buttons use the CtaDisabili shape, and any of them stays null when its key is
         * missing from the JSON.
         */
        @SerializedName("cta_compila")
        var ctaCompila: CtaDisabili? = null
        @SerializedName("cta_scarica")
        var ctaScarica: CtaDisabili? = null
    }

    @Keep
    class CtaDisabili {
        @SerializedName("label")
        var label: String? = null
        @SerializedName("url")
        var url: String? = null
    }
}
