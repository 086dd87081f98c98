/*
 * Gson-mapped holder of a single nullable pitype string, serialized under the key pitype.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PoiInfo(
    @SerializedName("pitype") var pitype: String? = null
)
