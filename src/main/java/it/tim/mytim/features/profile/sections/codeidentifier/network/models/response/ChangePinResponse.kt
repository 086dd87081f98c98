/*
 * Response model that Gson fills from the JSON key "object_payload" and that can also cross a
 * Parcel. Writing puts an int presence flag before the nested payload. ChangePinResponseCreator
 * reads that flag before it delegates to ChangePinPayload.CREATOR, so both writeToParcel methods
 * and both creators must keep the same field order.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ChangePinResponse(
    @SerializedName("object_payload") var payload: ChangePinPayload? = null
) : BaseResponseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With a null payload the parcel holds only the int 0; otherwise it holds 1, then code,
        // then message.
        payload.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    @Keep
    data class ChangePinPayload(
        @SerializedName("code") var code: String? = null,
        @SerializedName("message") var message: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Either string may be null, because Parcel writes a null string that readString returns
         * as null again.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(message)
        }


        class ChangePinPayloadCreator : Parcelable.Creator<ChangePinPayload> {
            override fun createFromParcel(source: Parcel): ChangePinPayload {
                return ChangePinPayload(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ChangePinPayload?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChangePinPayload> = ChangePinPayloadCreator()
        }
    }


    class ChangePinResponseCreator : Parcelable.Creator<ChangePinResponse> {
        override fun createFromParcel(source: Parcel): ChangePinResponse {
            // A flag of 0 gives a response with a null payload, and any other value reads a
            // payload from the data that follows.
            return ChangePinResponse(
                if (source.readInt() == 0) null else ChangePinPayload.CREATOR.createFromParcel(
                    source
                )
            )
        }

        override fun newArray(size: Int): Array<ChangePinResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangePinResponse> = ChangePinResponseCreator()
    }
}
