/*
 * Holds display strings for the automatic top-up feature, filled by Gson from a JSON object whose
 * keys are named in each @SerializedName. Every key maps to a nested info/value pair. Each
 * constructor parameter has a default, so Kotlin also generates a no-argument constructor. Gson
 * can use it, so keys missing from the JSON keep their empty pair, but a key sent as an explicit
 * JSON null leaves the property null. The read-only properties below cover that case by always
 * returning a non-null pair, so callers can read .value without a null check.
 */
package it.tim.mytim.features.topupsim.network.models.response.strings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutomaticRechargeInROLStrings(

    @SerializedName("TopUpSingle_autoTopup_switch_linkTitle_v3") var topupsingleAutotopupSwitchLinktitleV3: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_switch_subtitle_v3") var topupsingleAutotopupSwitchSubtitleV3: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_switch_title_v3") var topupsingleAutotopupSwitchTitleV3: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_switch_defaultValue_test") var topupsingleAutotopupSwitchDefaultvalueTest: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),

    @SerializedName("TopUpSingle_autoTopup_switch_subtitle") var topUpSingleAutoTopupSwitchSubtitle: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_switch_defaultValue") var topUpSingleAutoTopupSwitchDefaultValue: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpCompleted_automaticRechargeValue") var topUpCompletedAutomaticRechargeValue: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpCompleted_automaticRechargeTitle") var topUpCompletedAutomaticRechargeTitle: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("AddPaymentMethodCart_service") var addPaymentMethodCartService: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_modal_content") var topUpSingleAutoTopupModalContent: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_modal_title") var topUpSingleAutoTopupModalTitle: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_switch_title") var topUpSingleAutoTopupSwitchTitle: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("AddPaymentMethodCart_service_autoTopup") var addPaymentMethodCartServiceAutoTopup: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_description_text") var topUpCompletedAutomaticRechargeInfo: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_description_link_label") var topUpCompletedAutomaticRechargeLinkText: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_description_link_url") var topUpCompletedAutomaticRechargeLinkValue: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_button_label_noPaymentMethod") var topUpSingleButtonLabelNoPaymentMethod: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_button_label_autoTopupDisabled") var topUpSingleButtonLabelAutoTopupDisabled: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_button_label_autoTopupEnabled") var topUpSingleButtonLabelAutoTopupEnable: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo(),
    @SerializedName("TopUpSingle_autoTopup_modal_url") var topUpSingleAutoTopupModalUrl: AutomaticRecherchargeInROLValueInfo? = AutomaticRecherchargeInROLValueInfo()
) {

    // Each getter in this group uses the same pattern: it returns the stored pair, or a new empty
    // pair when the property is null. For example, with {"AddPaymentMethodCart_service_autoTopup":
    // null} the property is null and this getter returns info = null, value = null.
    val addPaymentMethodCartServiceAutoTopupDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.addPaymentMethodCartServiceAutoTopup ?: AutomaticRecherchargeInROLValueInfo()

    // The fallback pair is built fresh on every call and is never stored back, so setting info or
    // value on a returned fallback does not change this object.
    val addPaymentMethodCartServiceDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.addPaymentMethodCartService ?: AutomaticRecherchargeInROLValueInfo()

    // The property name differs from its JSON key, TopUpSingle_autoTopup_description_text; the
    // @SerializedName key, not the Kotlin name, decides which JSON entry fills it.
    val topUpCompletedAutomaticRechargeInfoDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpCompletedAutomaticRechargeInfo ?: AutomaticRecherchargeInROLValueInfo()

    // This property is filled from TopUpSingle_autoTopup_description_link_label, so renaming the
    // Kotlin property does not affect parsing.
    val topUpCompletedAutomaticRechargeLinkTextDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpCompletedAutomaticRechargeLinkText ?: AutomaticRecherchargeInROLValueInfo()

    // This property is filled from TopUpSingle_autoTopup_description_link_url; its value is still
    // a nullable String that callers must check before using it as a link.
    val topUpCompletedAutomaticRechargeLinkValueDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpCompletedAutomaticRechargeLinkValue ?: AutomaticRecherchargeInROLValueInfo()

    val topUpCompletedAutomaticRechargeTitleDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpCompletedAutomaticRechargeTitle ?: AutomaticRecherchargeInROLValueInfo()

    val topUpCompletedAutomaticRechargeValueDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpCompletedAutomaticRechargeValue ?: AutomaticRecherchargeInROLValueInfo()

    val topUpSingleAutoTopupModalContentDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupModalContent ?: AutomaticRecherchargeInROLValueInfo()

    val topUpSingleAutoTopupModalTitleDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupModalTitle ?: AutomaticRecherchargeInROLValueInfo()

    // The empty fallback has value = null, so a caller that opens this as a URL must handle the
    // null case itself.
    val topUpSingleAutoTopupModalUrlDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupModalUrl ?: AutomaticRecherchargeInROLValueInfo()

    // This getter only guards against the property being null; a string default value such as
    // "true" is not parsed or checked here.
    val topUpSingleAutoTopupSwitchDefaultValueDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupSwitchDefaultValue ?: AutomaticRecherchargeInROLValueInfo()

    val topUpSingleAutoTopupSwitchSubtitleDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupSwitchSubtitle ?: AutomaticRecherchargeInROLValueInfo()

    val topUpSingleAutoTopupSwitchTitleDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleAutoTopupSwitchTitle ?: AutomaticRecherchargeInROLValueInfo()

    // Three button-label properties exist (no payment method, auto top-up disabled, auto top-up
    // enabled); this class does not choose between them.
    val topUpSingleButtonLabelAutoTopupDisabledDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleButtonLabelAutoTopupDisabled ?: AutomaticRecherchargeInROLValueInfo()

    // The property is named ...Enable, but its JSON key is
    // TopUpSingle_button_label_autoTopupEnabled.
    val topUpSingleButtonLabelAutoTopupEnableDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleButtonLabelAutoTopupEnable ?: AutomaticRecherchargeInROLValueInfo()

    val topUpSingleButtonLabelNoPaymentMethodDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topUpSingleButtonLabelNoPaymentMethod ?: AutomaticRecherchargeInROLValueInfo()

    // The four getters from here on serve the properties whose JSON keys end in _test or _v3. They
    // sit beside the unsuffixed keys as separate properties, and each pair is filled only by its
    // own key.
    val topupsingleAutotopupSwitchDefaultvalueTestDefault: AutomaticRecherchargeInROLValueInfo
        get() = this.topupsingleAutotopupSwitchDefaultvalueTest ?: AutomaticRecherchargeInROLValueInfo()

    val topupsingleAutotopupSwitchLinktitleV3Default: AutomaticRecherchargeInROLValueInfo
        get() = this.topupsingleAutotopupSwitchLinktitleV3 ?: AutomaticRecherchargeInROLValueInfo()

    val topupsingleAutotopupSwitchSubtitleV3Default: AutomaticRecherchargeInROLValueInfo
        get() = this.topupsingleAutotopupSwitchSubtitleV3 ?: AutomaticRecherchargeInROLValueInfo()

    val topupsingleAutotopupSwitchTitleV3Default: AutomaticRecherchargeInROLValueInfo
        get() = this.topupsingleAutotopupSwitchTitleV3 ?: AutomaticRecherchargeInROLValueInfo()

    // Shared shape for every entry: both fields default to null, so an entry missing from the JSON
    // and an explicit null entry both read as an empty pair through the getters above.
    @Keep
    data class AutomaticRecherchargeInROLValueInfo(
        @SerializedName("info") var info: String? = null,
        @SerializedName("value") var value: String? = null
    )
}
