/*
 * Response type that Gson binds to the "object_payload" JSON key, holding an optional code and
 * message. It is Parcelable, so it can be written to a Parcel and rebuilt from one. The outer
 * object puts a 0 or 1 flag before the nested payload. CreatePinResponseCreator reads that flag
 * and calls CreatePinPayload.CREATOR only when it is nonzero, so writers and readers must keep the
 * same sequence.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CreatePinResponse(
    @SerializedName("object_payload") var payload: CreatePinPayload? = null
) : BaseResponseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets a null payload survive the round trip: for example, payload = null writes
        // just 0, and reading 0 restores null.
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
    data class CreatePinPayload(
        @SerializedName("code") var code: String? = null,
        @SerializedName("message") var message: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(message)
        }


        class CreatePinPayloadCreator : Parcelable.Creator<CreatePinPayload> {
            /**
             * Reads code and then message, the same order writeToParcel writes them; swapping
             * either side swaps the two values.
             */
            override fun createFromParcel(source: Parcel): CreatePinPayload {
                return CreatePinPayload(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<CreatePinPayload?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CreatePinPayload> = CreatePinPayloadCreator()
        }
    }


    class CreatePinResponseCreator : Parcelable.Creator<CreatePinResponse> {
        override fun createFromParcel(source: Parcel): CreatePinResponse {
            // Any flag other than 0 counts as a present payload.
            return CreatePinResponse(
                if (source.readInt() == 0) null else CreatePinPayload.CREATOR.createFromParcel(
                    source
                )
            )
        }

        override fun newArray(size: Int): Array<CreatePinResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePinResponse> = CreatePinResponseCreator()
    }
}
