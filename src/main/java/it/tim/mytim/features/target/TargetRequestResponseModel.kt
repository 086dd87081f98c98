/*
 * Holds a response parsed by Gson: an offer string, an optional button setting and an optional
 * banner item, each null when its serialized key is absent.
 */
package it.tim.mytim.features.target

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO

@Keep
class TargetRequestResponseModel {
    @SerializedName("rtdmOffer")
    var rtdmOffer: String? = null

    @SerializedName("btnDisattivaOfferte")
    var btnDisattivaOfferte: TargetBtnDisattivaOfferte? = null

    @SerializedName("banner")
    var bannerItem: BannerResponseDTO.BannerItemDTO? = null

    @Keep
    class TargetBtnDisattivaOfferte {
        @SerializedName("visible")
        var isVisible: Boolean? = false

        // Treats a missing visibility value as hidden
        val isVisibleDefault: Boolean
            get() = isVisible ?: false
    }
}
