/*
 * Describes the JSON body of a story modal response as Gson reads it: the outer object holds one
 * optional modal, which nests a picklist of flags, a link, a call-to-action with name/value
 * parameters, and a consent block. Every property is a nullable var defaulting to null, so a key
 * missing from the JSON stays null and each class gets a no-argument constructor. @Keep stops
 * shrinking from renaming these classes, whose fields Gson fills by reflection through the
 * @SerializedName keys.
 */
package it.tim.mytim.features.dashboard.network.models.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import kotlinx.parcelize.Parcelize

@Keep
data class StoryModalResponseModel(
    @SerializedName("modal")
    var modal: Modal? = null
) : BaseResponseModel() {

    /**
     * The meter values and warning threshold arrive as strings, so any arithmetic needs parsing
     * first and must cope with null or non-numeric text.
     */
    @Keep
    data class Modal(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("segment")
        var segment: String? = null,
        @SerializedName("preTitle")
        var preTitle: String? = null,
        @SerializedName("picklist")
        var picklist: Picklist? = null,
        @SerializedName("meterWarningThreshold")
        var meterWarningThreshold: String? = null,
        @SerializedName("meterUnlimited")
        var meterUnlimited: Boolean? = null,
        @SerializedName("meterUnit")
        var meterUnit: String? = null,
        @SerializedName("meterMaxValue")
        var meterMaxValue: String? = null,
        @SerializedName("meterCurrentValue")
        var meterCurrentValue: String? = null,
        @SerializedName("tortaBundle")
        var tortaBundle: String? = null,
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("cta")
        var cta: Cta? = null,
        @SerializedName("consentTypology")
        var consentTypology: String? = null,
        @SerializedName("consentRequired")
        var consentRequired: Boolean? = null,
        @SerializedName("consentAccepted")
        var consentAccepted: Boolean? = null,
        @SerializedName("consent")
        var consent: Consent? = null,
        @SerializedName("color")
        var color: String? = null
    )

    @Keep
    data class Picklist(
        @SerializedName("mobilePP")
        var mobilePP: Boolean? = null,
        @SerializedName("mobileABB")
        var mobileABB: Boolean? = null,
        @SerializedName("fixed")
        var fixed: Boolean? = null
    )

    @Keep
    data class Link(
        @SerializedName("target")
        var target: String? = null,
        @SerializedName("clientName")
        var clientName: String? = null,
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("action")
        var action: String? = null
    )

    /**
     * parameters keeps the JSON array order; null means the key was absent, while an empty list
     * means an empty array was sent.
     */
    @Keep
    data class Cta(
        @SerializedName("target")
        var target: String? = null,
        @SerializedName("parameters")
        var parameters: List<Parameters>? = null,
        @SerializedName("method")
        var method: String? = null,
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("action")
        var action: String? = null,
        @SerializedName("clientName")
        var clientName: String? = null
    )

    @Keep
    @Parcelize
    data class Parameters(
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("name")
        var name: String? = null
    ) : Parcelable

    /**
     * Unlike its siblings this is a plain class, so equals and hashCode use identity: two Consent
     * objects with the same text are not equal.
     */
    @Keep
    class Consent(
        @SerializedName("consentType")
        var consentType: String? = null,
        @SerializedName("consentTitle")
        var consentTitle: String? = null,
        @SerializedName("consentDescription")
        var consentDescription: String? = null,
        @SerializedName("consentDescriptionHTML")
        var consentDescriptionHTML: String? = null
    )

}
