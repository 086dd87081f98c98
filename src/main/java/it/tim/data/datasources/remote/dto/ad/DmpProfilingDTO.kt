package it.tim.data.datasources.remote.dto.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * DTO
 */
@Keep
data class DmpProfilingDTO(
    @SerializedName("DataProviderID")
    val dataProviderID: Int? = 0,
    @SerializedName("RefID")
    val refID: String? = null,
    @SerializedName("SegmentID")
    val segmentID: Int? = 0
) : BaseResponseModel()
