/*
 * Describes the content of a push notification as a flat record of optional text values that Gson
 * fills from JSON. Each property reads the JSON key named in its @SerializedName, and the class
 * holds no logic of its own.
 */
package it.tim.mytim.pushnotification.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushNotificationContent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("message_id") val message_id: String? = null,
    @SerializedName("msisnd") val msisnd: String? = null,
    @SerializedName("app_install_id") val app_install_id: String? = null,
    @SerializedName("action_button_label_1") val action_button_label_1: String? = null,
    @SerializedName("action_button_label_2") val action_button_label_2: String? = null,
    @SerializedName("action_button_label_3") val action_button_label_3: String? = null,
    @SerializedName("click_action") val click_action: String? = null,
    @SerializedName("action_button_uri_1") val action_button_uri_1: String? = null,
    @SerializedName("action_button_uri_2") val action_button_uri_2: String? = null,
    @SerializedName("action_button_uri_3") val action_button_uri_3: String? = null,
    @SerializedName("emoji_1") val emoji_1: String? = null,
    @SerializedName("emoji_2") val emoji_2: String? = null,
    @SerializedName("emoji_n") val emoji_n: String? = null,
    @SerializedName("image_url") val image_url: String? = null,
    @SerializedName("icon_url") val icon_url: String? = null,
    @SerializedName("off_urlDiscover") val off_urlDiscover: String? = null,
    @SerializedName("off_id") val off_id: String? = null,
    @SerializedName("off_trId") val off_trId: String? = null,
    @SerializedName("off_dc") val off_dc: String? = null,
    @SerializedName("off_treatId") val off_treatId: String? = null,
    @SerializedName("off_codiceOfferta") val off_codiceOfferta: String? = null,
    @SerializedName("off_codiceIniziativa") val off_codiceIniziativa: String? = null,
    @SerializedName("off_codiceCatalogoChild") val off_codiceCatalogoChild: String? = null,
    @SerializedName("off_productIdL0") val off_productIdL0: String? = null,
    @SerializedName("off_offerIdL0") val off_offerIdL0: String? = null,
    @SerializedName("notification_name") val notification_name: String? = null,
    @SerializedName("inboxId") val inboxId: String? = null,
)
