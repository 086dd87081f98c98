/*
 * Gson model for a configuration response that maps JSON keys onto retry-control, error and plain
 * string maps, per-channel Android version and maintenance settings, and a list of phone-number
 * filters. Every property is nullable with a default, so a key absent from the JSON leaves its
 * field null or at its default. @Keep stops code shrinking from removing or renaming these
 * classes. Nested types are read top-down: the response holds the control objects, which hold one
 * block per build channel.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.model.RetryControlStrings

/**
 * Only retryControl is declared var, so it can be replaced after parsing, while every other field
 * is read-only.
 */
@Keep
data class StringsResponseModel(
    @SerializedName("RetryControl") var retryControl: Map<String, RetryControlStrings>? = null,
    @SerializedName("Errors") val errors: Map<String, ErrorStrings>? = null,
    @SerializedName("Strings") val strings: Map<String, StringData>? = null,
    @SerializedName("AppVersionControl") val appVersionControl: AppVersionControl? = null,
    @SerializedName("PhoneNumberFilters") val phoneNumberFilters: List<String>? = null,
    @SerializedName("MaintenanceControl") val appMaintenanceControl: AppMaintenanceControl? = null
) : BaseFileModel() {

    /**
     * Maintenance settings sit under an "Android" key, which in turn splits by channel in
     * AndroidMaintenanceControl.
     */
    @Keep
    data class AppMaintenanceControl(
        @SerializedName("Android") val androidMaintenanceControl: AndroidMaintenanceControl? = null
    )

    /**
     * Maintenance settings for one channel, with integer flags defaulting to 0.
     */
    @Keep
    data class MaintenanceControl(
        @SerializedName("linkUrl") val linkUrl: String? = null,
        @SerializedName("linkTitle") val linkTitle: String? = null,
        @SerializedName("isBlocked") val isBlocked: Int? = 0,
        @SerializedName("buttonTitle") val buttonTitle: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("serviceAvailability") val serviceAvailability: Int? = 0
    ) {
        /**
         * An explicit JSON null still reaches the field as null, so callers get 0 here:
         * "serviceAvailability": null returns 0.
         */
        fun getServiceAvailabilityDefault(): Int {
            return serviceAvailability ?: 0
        }

        fun isBlockedDefault(): Int {
            return isBlocked ?: 0
        }
    }

    @Keep
    data class AndroidMaintenanceControl(
        @SerializedName("Store") val storeMaintenanceControl: MaintenanceControl? = null,
        @SerializedName("Beta") val betaMaintenanceControl: MaintenanceControl? = null,
        @SerializedName("CollProd") val collProdMaintenanceControl: MaintenanceControl? = null
    )

    /**
     * Unlike maintenance, version channels are sibling keys here: "Android", "Android_Beta" and
     * "Android_CollProd".
     */
    @Keep
    data class AppVersionControl(
        @SerializedName("Android") val android: AndroidVersionControl? = null,
        @SerializedName("Android_Beta") val androidBeta: AndroidVersionControl? = null,
        @SerializedName("Android_CollProd") val androidCollProd: AndroidVersionControl? = null
    )

    /**
     * Block and warning thresholds are kept as strings, each with its own title, message and
     * button text.
     */
    @Keep
    data class AndroidVersionControl(
        @SerializedName("minBlockVersion") val minBlockVersion: String? = null,
        @SerializedName("minBlockVersionTitle") val minBlockVersionTitle: String? = null,
        @SerializedName("minBlockVersionMessage") val minBlockVersionMessage: String? = null,
        @SerializedName("minBlockVersionButton") val minBlockVersionButton: String? = null,
        @SerializedName("minWarningVersion") val minWarningVersion: String? = null,
        @SerializedName("minWarningVersionTitle") val minWarningVersionTitle: String? = null,
        @SerializedName("minWarningVersionMessage") val minWarningVersionMessage: String? = null,
        @SerializedName("minWarningVersionButton") val minWarningVersionButton: String? = null,
        @SerializedName("maxWarningCount") val maxWarningCount: Int? = 0,
        @SerializedName("storeLink") val storeLink: String? = null
    ) {
        // Returns 0 when the count is null, for example when "maxWarningCount": null is sent.
        fun getMaxWarningCountDefault(): Int {
            return maxWarningCount ?: 0
        }
    }

    @Keep
    data class StringData(
        @SerializedName("value") val value: String? = null
    )
}
