/*
 * Describes the JSON shape of a remote strings and configuration file, which Gson fills in by
 * matching each SerializedName key. The nested classes mirror the JSON nesting: text maps, error
 * and retry texts, per-variant version rules, and maintenance notices. Every property has a
 * default, so a key missing from the JSON leaves that default in place.
 */
package it.tim.data.datasources.remote.dto.splash

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.prelogin.BaseFileDTO
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.model.RetryControlStrings

/**
 * Keep stops code shrinking from renaming or removing these classes. Without it the property names
 * could change and no longer line up with the JSON keys.
 */
@Keep
data class StringsResponseDTO(

    @SerializedName("RetryControl")
    val retryControl: Map<String, RetryControlStrings>? = null,

    @SerializedName("Errors")
    val errors: Map<String, ErrorStrings>? = null,

    @SerializedName("Strings")
    val strings: Map<String, StringDataDTO>? = null,

    @SerializedName("AppVersionControl")
    val appVersionControl: AppVersionControlDTO? = null,

    @SerializedName("PhoneNumberFilters")
    val phoneNumberFilters: List<String>? = null,

    @SerializedName("MaintenanceControl")
    val appMaintenanceControl: AppMaintenanceControlDTO? = null,

    ) : BaseFileDTO() {

    /**
     * Each string is wrapped in an object, so an entry reads as "key": {"value": "text"}, not as a
     * bare string.
     */
    @Keep
    data class StringDataDTO(
        @SerializedName("value")
        val value: String? = null
    )

    /**
     * Three sibling keys share one shape, so a new variant only needs another property of the same
     * type.
     */
    @Keep
    data class AppVersionControlDTO(
        @SerializedName("Android")
        val android: AndroidVersionControlDTO? = null,
        @SerializedName("Android_Beta")
        val androidBeta: AndroidVersionControlDTO? = null,
        @SerializedName("Android_CollProd")
        val androidCollProd: AndroidVersionControlDTO? = null
    )

    /**
     * Version limits stay as raw strings, and nothing here compares them. A missing
     * maxWarningCount key keeps its default of 0, but an explicit JSON null still gives null.
     */
    @Keep
    data class AndroidVersionControlDTO(
        @SerializedName("minBlockVersion")
        val minBlockVersion: String? = null,

        @SerializedName("minBlockVersionTitle")
        val minBlockVersionTitle: String? = null,

        @SerializedName("minBlockVersionMessage")
        val minBlockVersionMessage: String? = null,

        @SerializedName("minBlockVersionButton")
        val minBlockVersionButton: String? = null,

        @SerializedName("minWarningVersion")
        val minWarningVersion: String? = null,

        @SerializedName("minWarningVersionTitle")
        val minWarningVersionTitle: String? = null,

        @SerializedName("minWarningVersionMessage")
        val minWarningVersionMessage: String? = null,

        @SerializedName("minWarningVersionButton")
        val minWarningVersionButton: String? = null,

        @SerializedName("maxWarningCount")
        val maxWarningCount: Int? = 0,

        @SerializedName("storeLink")
        val storeLink: String? = null

    )

    /**
     * The Android level exists only to match the JSON nesting, Android then Store, Beta or
     * CollProd.
     */
    @Keep
    data class AppMaintenanceControlDTO(
        @SerializedName("Android") val androidMaintenanceControl: AndroidMaintenanceControlDTO? = null,
    )

    @Keep
    data class AndroidMaintenanceControlDTO(
        @SerializedName("Store") val storeMaintenanceControl: MaintenanceControlDTO? = null,
        @SerializedName("Beta") val betaMaintenanceControl: MaintenanceControlDTO? = null,
        @SerializedName("CollProd") val collProdMaintenanceControl: MaintenanceControlDTO? = null,
    )

    /**
     * isBlocked and serviceAvailability arrive as integers, not booleans, and stay unread here.
     */
    @Keep
    data class MaintenanceControlDTO(

        @SerializedName("linkUrl")
        val linkUrl: String? = null,

        @SerializedName("linkTitle")
        val linkTitle: String? = null,

        @SerializedName("isBlocked")
        val isBlocked: Int? = null,

        @SerializedName("buttonTitle")
        val buttonTitle: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("serviceAvailability")
        val serviceAvailability: Int? = null

    )
}
