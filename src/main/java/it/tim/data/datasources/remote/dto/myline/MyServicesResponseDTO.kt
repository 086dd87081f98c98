/*
 * Models a Gson-parsed JSON reply as lines, which hold families, which hold services. LineService,
 * GoToApp and Parameters also implement Parcelable by hand. Each writeToParcel writes fields in a
 * fixed order, and the matching Parcel constructor reads them back in that same order. A nullable
 * nested object or list is written behind an int presence flag. Line and Family are not
 * Parcelable, so only services and their nested data can go into a Parcel.
 */
package it.tim.data.datasources.remote.dto.myline

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class MyServicesResponseDTO : BaseResponseModel() {
    /**
     * Stays null when the JSON has no "lines" key, so callers must null-check before iterating.
     */
    @SerializedName("lines")
    var lines: List<Line>? = null

    @Keep
    class Line {
        @SerializedName("category") var category: String? = null
        @SerializedName("categoryType") var categoryType: String? = null

        /**
         * Held as the raw JSON string, so any numeric ordering must parse it first.
         */
        @SerializedName("displayOrder")
        var displayOrder: String? = null

        @SerializedName("families") var families: List<Family>? = null
    }

    @Keep
    class Family {
        @SerializedName("family") var family: String? = null
        @SerializedName("lineServices") var lineServices: List<LineService>? = null
    }

    @Keep
    data class LineService (
        @SerializedName("goToApp") var goToApp: GoToApp? = null,
        @SerializedName("subFamily") var subFamily: String? = null,
        @SerializedName("deactivationAllowed") var deactivationAllowed: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("purchasingInfo") var purchasingInfo: String? = null,
        @SerializedName("activationStartDate") var activationStartDate: String? = null,
        @SerializedName("agreementState") var agreementState: String? = null,
        @SerializedName("productCode") var productCode: String? = null,
        @SerializedName("serviceName") var serviceName: String? = null,
        @SerializedName("authorizationId") var authorizationId: String? = null,
        @SerializedName("moreDetail") var moreDetail: String? = null,
        var partnersLandline: List<MyLandLineOffersResponseDTO.Partners>? = null,
        var cardType: Int = 0,
        var categoryType: String? = null,
        var dbssOfferCode: String? = null,
        var cic: String? = null
    ) : Parcelable {
        // Nullable objects and lists are preceded by a presence flag (0 = null)
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else GoToApp.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // The count is read only when the presence flag was non-zero, mirroring
                // writeToParcel.
                val size = parcel.readInt()
                val list = ArrayList<MyLandLineOffersResponseDTO.Partners>(size)
                for (i in 0 until size) {
                    // Each partner is read with its own creator, so it consumes exactly the bytes
                    // that Partners.writeToParcel produced.
                    list.add(parcelableCreator<MyLandLineOffersResponseDTO.Partners>().createFromParcel(parcel))
                }
                list
            },
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Any field added, removed or reordered here must change the Parcel constructor
         * identically, or every later read shifts onto the wrong bytes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copied to a local because a var property cannot be smart-cast after the null check.
            val app = this.goToApp
            if (app == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                app.writeToParcel(parcel, flags)
            }
            parcel.writeString(subFamily)
            parcel.writeString(deactivationAllowed)
            parcel.writeString(description)
            parcel.writeString(purchasingInfo)
            parcel.writeString(activationStartDate)
            parcel.writeString(agreementState)
            parcel.writeString(productCode)
            parcel.writeString(serviceName)
            parcel.writeString(authorizationId)
            parcel.writeString(moreDetail)
            // Example: two partners write 1, then 2, then each partner's own data. A null list
            // writes only 0.
            val partners = this.partnersLandline
            if (partners == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(partners.size)
                for (partner in partners) {
                    partner.writeToParcel(parcel, flags)
                }
            }
            // A non-null Int needs no presence flag and defaults to 0 when absent from JSON.
            parcel.writeInt(cardType)
            parcel.writeString(categoryType)
            parcel.writeString(dbssOfferCode)
            parcel.writeString(cic)
        }

        /**
         * Returns 0 because none of these fields carries a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR becomes a static CREATOR field on LineService, which is where
         * Android looks for it.
         */
        companion object CREATOR : Parcelable.Creator<LineService> {
            override fun createFromParcel(parcel: Parcel): LineService {
                return LineService(parcel)
            }

            /**
             * Returns an array of nulls that the framework fills in later.
             */
            override fun newArray(size: Int): Array<LineService?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds one name/value pair of a GoToApp. Its Parcel layout is just two strings, value first.
     */
    @Keep
    data class Parameters(
        @SerializedName("value") var value: String? = null,
        @SerializedName("name") var name: String? = null
    ) : Parcelable {
        /**
         * Reads value before name, the same order writeToParcel uses. Null strings come back as
         * null.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(parcel)
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * Holds the label and parameter list for the service's goToApp entry. Its Parcel layout is the
     * parameter list behind a presence flag, then the label.
     */
    @Keep
    data class GoToApp(
        @SerializedName("parameters") var parameters: List<Parameters>? = null,
        @SerializedName("label") var label: String? = null
    ) : Parcelable {
        // The parameter list is preceded by a presence flag (0 = null)
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                // The count is read only after a non-zero presence flag. Each entry is then read
                // with the Parameters creator, taking two strings.
                val size = parcel.readInt()
                val list = ArrayList<Parameters>(size)
                for (i in 0 until size) {
                    list.add(Parameters.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readString()
        ) {
        }

        /**
         * Example: parameters [a, b] with label L writes 1, 2, a.value, a.name, b.value, b.name,
         * L.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val params = this.parameters
            if (params == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(params.size)
                for (parameter in params) {
                    parameter.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GoToApp> {
            override fun createFromParcel(parcel: Parcel): GoToApp {
                return GoToApp(parcel)
            }

            override fun newArray(size: Int): Array<GoToApp?> {
                return arrayOfNulls(size)
            }
        }

    }

}
