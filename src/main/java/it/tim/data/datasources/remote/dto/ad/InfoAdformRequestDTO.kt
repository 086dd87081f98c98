package it.tim.data.datasources.remote.dto.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * DTO for infoAdform request
 */
@Keep
data  class InfoAdformRequestDTO (

    @SerializedName("checkRipe")
    var isCheckRipe : Boolean = false,
    @SerializedName("ctxLine")
    var ctxLine :String?= null

) : BaseRequestModel()
