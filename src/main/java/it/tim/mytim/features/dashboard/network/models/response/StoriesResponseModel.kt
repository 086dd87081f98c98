/*
 * Gson-mapped response model for dashboard stories: a nullable list of Stories, each carrying
 * display text, dates, priority, meter values, badge data, parameters and an optional CTA. Every
 * field is a nullable var with a default, so a JSON explicit null can still leave a null. The
 * Default getters turn those nulls back into zero or false. CTA is Parcelable through hand-written
 * code, and its CREATOR must read fields in exactly the order writeToParcel writes them.
 */
package it.tim.mytim.features.dashboard.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel
import kotlinx.parcelize.parcelableCreator

/**
 * Keep stops code shrinking from removing or renaming these classes and fields, which the
 * reflection-based Gson mapping relies on.
 */
@Keep
data class StoriesResponseModel(
    @SerializedName("stories")
    var stories: List<Stories>? = null
) : BaseResponseModel() {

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
        var priority: Int? = 0,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("color")
        var color: String? = null,
        @SerializedName("meterCurrentValue")
        var meterCurrentValue: Float? = 0f,
        @SerializedName("meterMaxValue")
        var meterMaxValue: Int? = 0,
        @SerializedName("meterWarningThreshold")
        var meterWarningThreshold: Float? = 0f,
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
        var cta: CTA? = null
    ) {
        /**
         * These getters fall back to zero or false when a field is null, so a JSON "priority":
         * null yields 0 here even though the field holds null.
         */
        fun getPriorityDefault() = priority ?: 0
        fun isBadgeDefault() = isBadge ?: false
        fun getMeterCurrentValueDefault() = meterCurrentValue ?: 0f
        fun getMeterMaxValueDefault() = meterMaxValue ?: 0
        fun getMeterWarningThresholdDefault() = meterWarningThreshold ?: 0f
    }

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
        var target: String? = null
    ) : Parcelable {

        /**
         * Trimming strips surrounding whitespace, so " home " becomes "home", while a null target
         * stays null.
         */
        fun getCleanedTarget(): String? = target?.trim()

        fun getCleanedAction(): String? = action?.trim()

        /**
         * Fields go out as action, clientName, label, method, parameters, then target.
         * createFromParcel mirrors this order, so changing one side alone misaligns every later
         * read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(action)
            parcel.writeString(clientName)
            parcel.writeString(label)
            parcel.writeString(method)
            // Copying the mutable property into a local lets the null check smart-cast it.
            val parameters = this.parameters
            if (parameters == null) {
                parcel.writeInt(0)
            } else {
                // A non-null list writes marker 1, then its size, then each element; two
                // parameters give 1, 2 and both elements, while an empty list gives 1, 0.
                parcel.writeInt(1)
                parcel.writeInt(parameters.size)
                parameters.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(target)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static field named CREATOR when unparcelling, and a companion named
         * CREATOR provides it.
         */
        companion object CREATOR : Parcelable.Creator<CTA> {
            override fun createFromParcel(parcel: Parcel): CTA {
                val action = parcel.readString()
                val clientName = parcel.readString()
                val label = parcel.readString()
                val method = parcel.readString()
                // A leading 0 marks a null parameter list, otherwise its size follows
                val parameters = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The same size sets the list capacity and the number of elements read, so it
                    // must match the count written.
                    val size = parcel.readInt()
                    ArrayList<StoryModalResponseModel.Parameters>(size).apply {
                        for (i in 0 until size) {
                            // Each element is rebuilt by the Parameters creator, which consumes
                            // exactly the bytes its writeToParcel produced.
                            add(parcelableCreator<StoryModalResponseModel.Parameters>().createFromParcel(parcel))
                        }
                    }
                }
                val target = parcel.readString()
                return CTA(action, clientName, label, method, parameters, target)
            }

            override fun newArray(size: Int): Array<CTA?> {
                return arrayOfNulls(size)
            }
        }
    }
}
