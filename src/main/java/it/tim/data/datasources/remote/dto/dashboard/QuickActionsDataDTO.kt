package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Quick-actions module of the dashboard configuration: a title, an on/off switch, a limit and the
 * actions; every field is nullable, a missing key stays null.
 */
@Keep
data class QuickActionsDataDTO(
    @SerializedName("moduleTitle")
    val moduleTitle: String? = null,
    @SerializedName("disableModule")
    val disableModule: Boolean? = null,
    @SerializedName("maxActions")
    val maxActions: Int? = null,
    @SerializedName("actions")
    val actions: List<ActionDTO>? = null
) {

    @Keep
    data class ActionDTO(
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("appSection")
        val appSection: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("webViewTitle")
        val webViewTitle: String? = null,
        @SerializedName("clientNameSSO")
        val clientNameSSO: String? = null,
        @SerializedName("parameters")
        val parameters: List<ParameterDTO>? = null
    ) {

        /** A name/value pair, e.g. the Android deep link and package of an external app. */
        @Keep
        data class ParameterDTO(
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("value")
            val value: String? = null
        )
    }
}
