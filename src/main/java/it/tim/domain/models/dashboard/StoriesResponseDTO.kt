/*
 * Holds a JSON response that lists stories. Gson maps each story's label, date range, meter
 * values, badge data, parameters and optional call-to-action through the @SerializedName keys.
 * Both nested classes implement Parcelable by hand: writeToParcel writes the fields in a fixed
 * order, and the nested Creator reads them back in exactly that order, so the two sequences must
 * always be edited together. The *Default getters replace null numbers and flags with zero or
 * false for callers that need plain values.
 */
package it.tim.domain.models.dashboard

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.mytim.features.dashboard.network.models.response.StoryModalResponseModel
import java.util.ArrayList

@Keep
data class StoriesResponseDTO(

    @SerializedName("stories")
    var stories: List<Stories>? = null,

    ) : BaseResponseModel() {

    /**
     * Every field is a nullable var, so a key missing from the JSON leaves the field at its
     * constructor default. isBadge starts as false but can still be set to null.
     */
    @Keep
    data class Stories(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("label")
        var label: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("dateFrom")
        var dateFrom: String? = null,

        @SerializedName("dateTo")
        var dateTo: String? = null,

        @SerializedName("priority")
        var priority: Int? = null,

        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("color")
        var color: String? = null,

        @SerializedName("meterCurrentValue")
        var meterCurrentValue: Float? = null,

        @SerializedName("meterMaxValue")
        var meterMaxValue: Int? = null,

        @SerializedName("meterWarningThreshold")
        var meterWarningThreshold: Float? = null,

        @SerializedName("badge")
        var isBadge: Boolean? = false,

        @SerializedName("badgeType")
        var badgeType: String? = null,

        @SerializedName("iconaBadge")
        var iconaBadge: String? = null,

        @SerializedName("target")
        var target: String? = null,

        @SerializedName("tortaBundle")
        var tortaBundle: String? = null,

        @SerializedName("parameters")
        var parameters: List<StoryModalResponseModel.Parameters>? = null,

        @SerializedName("modale")
        var modale: String? = null,

        @SerializedName("cta")
        var cta: CTA? = null,


        ) : Parcelable {

        // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // with(parcel) makes every unqualified write call target the parcel. This is why the
            // properties are reached through this@Stories where a local copy is needed.
            with(parcel) {
                writeString(id)
                writeString(label)
                writeString(type)
                writeString(dateFrom)
                writeString(dateTo)
                // Copying the mutable property into a local val lets Kotlin smart-cast it to Int
                // after the null check, which it cannot do on a var property.
                val priority = this@Stories.priority
                if (priority == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(priority)
                }
                writeString(icon)
                writeString(color)
                val meterCurrentValue = this@Stories.meterCurrentValue
                if (meterCurrentValue == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(meterCurrentValue)
                }
                val meterMaxValue = this@Stories.meterMaxValue
                if (meterMaxValue == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(meterMaxValue)
                }
                val meterWarningThreshold = this@Stories.meterWarningThreshold
                if (meterWarningThreshold == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(meterWarningThreshold)
                }
                // A present false is written as the pair 1, 0, while null is written as a single
                // 0. This keeps false distinct from null on the way back.
                val isBadge = this@Stories.isBadge
                if (isBadge == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isBadge) 1 else 0)
                }
                writeString(badgeType)
                writeString(iconaBadge)
                writeString(target)
                writeString(tortaBundle)
                val parameters = this@Stories.parameters
                if (parameters == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // A list of two parameters is written as 1, 2 and then each element's own
                    // fields. An empty list is written as 1, 0, so it stays distinct from null,
                    // which is written as 0 alone.
                    writeInt(parameters.size)
                    for (parameter in parameters) {
                        // Each element writes itself inline, so no class name is stored, and the
                        // reader must know the element type to rebuild it.
                        parameter.writeToParcel(this, flags)
                    }
                }
                writeString(modale)
                val cta = this@Stories.cta
                if (cta == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The CTA is also written inline rather than through writeParcelable, so the
                    // Creator rebuilds it directly with CTA.CREATOR.
                    cta.writeToParcel(this, flags)
                }
            }
        }

        /**
         * Returning 0 declares that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * For example, a story parsed without meterCurrentValue reports 0f here, while the field
         * itself stays null.
         */
        val meterCurrentValueDefault: Float
            get() = this.meterCurrentValue ?: 0f

        val meterMaxValueDefault: Int
            get() = this.meterMaxValue ?: 0

        val meterWarningThresholdDefault: Float
            get() = this.meterWarningThreshold ?: 0f

        val priorityDefault: Int
            get() = this.priority ?: 0

        val isBadgeDefault: Boolean
            get() = this.isBadge ?: false

        /**
         * The constructor arguments are evaluated left to right, so their order must match
         * writeToParcel exactly. Each `readInt() == 0` consumes the presence flag before the value
         * behind it is read.
         */
        class Creator : Parcelable.Creator<Stories> {
            override fun createFromParcel(parcel: Parcel): Stories = Stories(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The count written after the presence flag sizes the list. The loop then
                    // reads exactly that many elements, using the creator that parcelableCreator
                    // looks up for the Parameters type.
                    val size = parcel.readInt()
                    val list = ArrayList<StoryModalResponseModel.Parameters>(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<StoryModalResponseModel.Parameters>().createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else CTA.CREATOR.createFromParcel(parcel)
            )

            /**
             * Called by the framework when it needs an array of Stories; every slot starts as
             * null.
             */
            override fun newArray(size: Int): Array<Stories?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Stories> = Creator()
        }
    }

    /**
     * An action attached to a story, with its own parameter list, parcelled in the same
     * hand-written style as Stories.
     */
    @Keep
    data class CTA(

        @SerializedName("action")
        var action: String? = null,

        @SerializedName("clientName")
        var clientName: String? = null,

        @SerializedName("label")
        var label: String? = null,

        @SerializedName("method")
        var method: String? = null,

        @SerializedName("parameters")
        var parameters: List<StoryModalResponseModel.Parameters>? = null,

        @SerializedName("target")
        var target: String? = null,


        ) : Parcelable {

        /**
         * Strips leading and trailing whitespace from action. A null action stays null, and a
         * blank one becomes an empty string.
         */
        val cleanedAction: String?
            get() = action?.trim()

        /**
         * Trims target the same way that cleanedAction trims action.
         */
        val cleanedTarget: String?
            get() = target?.trim()


        /**
         * Writes the four strings, then the parameters framed as presence flag, count and
         * elements, and finally target. The Creator reads them back in this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(action)
                writeString(clientName)
                writeString(label)
                writeString(method)
                val parameters = this@CTA.parameters
                if (parameters == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(parameters.size)
                    for (parameter in parameters) {
                        parameter.writeToParcel(this, flags)
                    }
                }
                writeString(target)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads the strings, the framed parameter list and target in the order that writeToParcel
         * wrote them.
         */
        class Creator : Parcelable.Creator<CTA> {
            override fun createFromParcel(parcel: Parcel): CTA = CTA(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // A count of 0 yields an empty list, so an empty list and an absent one both
                    // survive the round trip unchanged.
                    val size = parcel.readInt()
                    val list = ArrayList<StoryModalResponseModel.Parameters>(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<StoryModalResponseModel.Parameters>().createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString()
            )

            /**
             * Allocates an array of the requested size with all slots null.
             */
            override fun newArray(size: Int): Array<CTA?> = arrayOfNulls(size)
        }

        /**
         * CTA.CREATOR is the creator that Stories' Creator calls directly when the CTA presence
         * flag is 1.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CTA> = Creator()
        }

    }
}
