/*
 * Gson fills idOrdine from the response JSON into this model, and @Keep keeps its names intact for
 * that reflective lookup.
 */
package it.tim.mytim.features.topupsim.sections.auto.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class ActivateArResponseModel(
        @SerializedName("idOrdine")
        var idOrdine: String? = null
) : BaseResponseModel()
