/*
 * Defines the Gson model for a services response, nested as lines, then families, then line
 * services. LineService, GoToApp and Parameters also implement Parcelable by hand, so a service
 * can travel between Android components. Each writeToParcel writes fields in a fixed order, and
 * the matching creator reads them back in exactly that order. Nullable nested values are preceded
 * by an int flag, 0 for null and 1 for present. Lists then write their size before their elements.
 */
package it.tim.mytim.features.myline.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming these classes and fields, which Gson reaches
 * only through reflection.
 */
@Keep
class MyServicesResponseModel : BaseResponseModel() {
    @SerializedName("lines")
    var lines: List<Line>? = null

    @Keep
    class Line {
        @SerializedName("category")
        var category: String? = null

        @SerializedName("categoryType")
        var categoryType: String? = null

        /**
         * Held as text, so any numeric ordering needs the value parsed first.
         */
        @SerializedName("displayOrder")
        var displayOrder: String? = null

        @SerializedName("families")
        var families: List<Family>? = null
    }

    @Keep
    class Family {
        @SerializedName("family")
        var family: String? = null

        @SerializedName("lineServices")
        var lineServices: List<LineService>? = null
    }

    /**
     * The last five properties have no SerializedName, so Gson matches them by their Kotlin names.
     * As a data class, its equals and hashCode compare all sixteen constructor properties.
     */
    @Keep
    data class LineService(
        @SerializedName("goToApp")
        var goToApp: GoToApp? = null,

        @SerializedName("subFamily")
        var subFamily: String? = null,

        @SerializedName("deactivationAllowed")
        var deactivationAllowed: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("purchasingInfo")
        var purchasingInfo: String? = null,

        @SerializedName("activationStartDate")
        var activationStartDate: String? = null,

        @SerializedName("agreementState")
        var agreementState: String? = null,

        @SerializedName("productCode")
        var productCode: String? = null,

        @SerializedName("serviceName")
        var serviceName: String? = null,

        @SerializedName("authorizationId")
        var authorizationId: String? = null,

        @SerializedName("moreDetail")
        var moreDetail: String? = null,

        var partnersLandline: List<MyLandLineOffersResponseModel.Partners>? = null,
        var cardType: Int = 0,
        var categoryType: String? = null,
        var dbssOfferCode: String? = null,
        var cic: String? = null
    ) : Parcelable {
        /**
         * Reads values in the same order writeToParcel writes them. Adding, removing or reordering
         * a field on one side without the other shifts every later read.
         */
        class LineServiceCreator : Parcelable.Creator<LineService> {
            override fun createFromParcel(parcel: Parcel): LineService {
                return LineService(
                    // A leading 0 marks a null value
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
                    if (parcel.readInt() == 0) {
                        // Flag 0 means writeToParcel found partnersLandline null, and no size or
                        // elements follow.
                        null
                    } else {
                        // The size sits right after the flag, so the loop reads exactly that many
                        // Partners.
                        val size = parcel.readInt()
                        val list = ArrayList<MyLandLineOffersResponseModel.Partners>(size)
                        for (index in 0 until size) {
                            // Each Partners read advances the shared parcel position, so these
                            // reads must fall between moreDetail and cardType, as they were
                            // written.
                            list.add(MyLandLineOffersResponseModel.Partners.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of nulls that the platform fills when unparcelling LineService
             * arrays.
             */
            override fun newArray(size: Int): Array<LineService?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field rather than a getter, which is how
             * Android locates a Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<LineService> = LineServiceCreator()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The property is a var, so it is copied to a local to allow the null check to
            // smart-cast.
            val goToApp = this.goToApp
            if (goToApp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Written inline without a class name, so the reader must call GoToApp.CREATOR
                // directly instead of resolving the type.
                goToApp.writeToParcel(dest, flags)
            }
            dest.writeString(subFamily)
            dest.writeString(deactivationAllowed)
            dest.writeString(description)
            dest.writeString(purchasingInfo)
            dest.writeString(activationStartDate)
            dest.writeString(agreementState)
            dest.writeString(productCode)
            dest.writeString(serviceName)
            dest.writeString(authorizationId)
            dest.writeString(moreDetail)
            val partnersLandline = this.partnersLandline
            if (partnersLandline == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // For two partners this writes 1, then 2, then the two partners' own fields in
                // list order.
                dest.writeInt(partnersLandline.size)
                for (partners in partnersLandline) {
                    partners.writeToParcel(dest, flags)
                }
            }
            // cardType is a non-null Int defaulting to 0, so it needs no null flag.
            dest.writeInt(cardType)
            dest.writeString(categoryType)
            dest.writeString(dbssOfferCode)
            dest.writeString(cic)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    @Keep
    data class GoToApp(
        @SerializedName("parameters")
        var parameters: List<Parameters>? = null,

        @SerializedName("label")
        var label: String? = null
    ) : Parcelable {
        /**
         * Example: a GoToApp with two parameters and label x is read as 1, 2, two value/name
         * pairs, then x. With null parameters it is read as 0, then the label.
         */
        class GoToAppCreator : Parcelable.Creator<GoToApp> {
            override fun createFromParcel(parcel: Parcel): GoToApp {
                return GoToApp(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<Parameters>(size)
                        for (index in 0 until size) {
                            list.add(Parameters.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GoToApp?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoToApp> = GoToAppCreator()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Copied to a local for the same smart-cast reason as in LineService.
            val parameters = this.parameters
            if (parameters == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(parameters.size)
                for (parameter in parameters) {
                    parameter.writeToParcel(dest, flags)
                }
            }
            // The label always comes after the parameter block, whether or not that block is null.
            dest.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    @Keep
    data class Parameters(
        @SerializedName("value")
        var value: String? = null,

        @SerializedName("name")
        var name: String? = null
    ) : Parcelable {
        /**
         * Reads value, then name, matching the order writeToParcel uses. Both may come back null.
         */
        class ParametersCreator : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = ParametersCreator()
        }

        /**
         * Plain strings need no flag, because writeString already records null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
            dest.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
