/*
 * Carries the order-tracking reply, a nullable list of order lines that Gson maps from JSON and
 * that can also be written to a Parcel. The outer writeToParcel writes a presence flag and the
 * list size, then has each OrdersLines write itself. createFromParcel reads the same sequence back
 * and calls OrdersLines.createFromParcel once per element. Both classes share one Parcel cursor,
 * so any field added to either class must be written and read at the same position.
 */
package it.tim.mytim.features.dashboard.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class DashboardTrackingResponseModel(

    @SerializedName("ordersLines")
    var ordersItems: List<OrdersLines>? = null
) : BaseResponseModel(), Parcelable {
    companion object CREATOR : Parcelable.Creator<DashboardTrackingResponseModel> {
        override fun createFromParcel(parcel: Parcel): DashboardTrackingResponseModel = with(parcel) {
            // An empty list stays distinct from null. Flag 1 with size 0 yields an empty
            // ArrayList, while flag 0 yields null.
            DashboardTrackingResponseModel(
                if (readInt() == 0) null else ArrayList<OrdersLines>().apply {
                    val size = readInt()
                    for (i in 0 until size) {
                        // Each nested call consumes six strings from the shared parcel. So two
                        // orders take a flag int, a size int and twelve strings.
                        add(OrdersLines.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DashboardTrackingResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 0 alone for a missing list, matching the reader's null branch.
        if (ordersItems == null) {
            out.writeInt(0)

        } else {
            out.writeInt(1)
            out.writeInt(ordersItems!!.size)
            for (item in ordersItems!!) {
                item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * One order entry. Every field is a nullable string, written and read with
     * writeString/readString, which carry nulls through the round trip.
     */
    @Keep
    class OrdersLines(
        @SerializedName("aggregatore")
        var aggregatore: String? = null,
        @SerializedName("dataOrdine")
        var dataOrdine: String? = null,
        @SerializedName("descrizione")
        var descrizione: String? = null,
        @SerializedName("orderId")
        var orderId: String? = null,
        @SerializedName("scode")
        var scode: String? = null,
        @SerializedName("statoOrdine")
        var statoOrdine: String? = null
    ): Parcelable {
        companion object CREATOR : Parcelable.Creator<OrdersLines> {
            override fun createFromParcel(parcel: Parcel): OrdersLines = with(parcel) {
                OrdersLines(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<OrdersLines?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the six readString calls in createFromParcel field by field,
         * or values land in the wrong properties.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(aggregatore)
            out.writeString(dataOrdine)
            out.writeString(descrizione)
            out.writeString(orderId)
            out.writeString(scode)
            out.writeString(statoOrdine)
        }
    }


}
