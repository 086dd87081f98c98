/*
 * Models the server's reply to a PIN deletion. Gson fills `payload` from the "object_payload" key,
 * and the nested payload carries a code and a message. Both classes implement Parcelable by hand.
 * The outer writer emits a presence flag and then hands off to the payload's own writer. The
 * Parcel constructor reads in that same order through the payload's CREATOR, so the two sides must
 * stay in step.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DeletePinResponse(
		@SerializedName("object_payload")
		var payload: DeletePinPayload? = null
) : BaseResponseModel(), Parcelable {
	// A leading int flag tells whether a payload follows.
	constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) null else DeletePinPayload.CREATOR.createFromParcel(parcel))

	@Keep
	data class DeletePinPayload(
			@SerializedName("code")
			var code: String? = null,

			@SerializedName("message")
			var message: String? = null

	) : Parcelable {
		// Reads code and then message in the same order that writeToParcel writes them, because
		// Parcel values are positional and swapping either side would silently swap the two
		// strings.
		constructor(parcel: Parcel) : this(
				parcel.readString(),
				parcel.readString())

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(code)
			parcel.writeString(message)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<DeletePinPayload> {
				override fun createFromParcel(parcel: Parcel): DeletePinPayload {
					return DeletePinPayload(parcel)
				}

				override fun newArray(size: Int): Array<DeletePinPayload?> {
					return arrayOfNulls(size)
				}
			}
		}

	}

	/**
	 * Writes 0 for a null payload. Otherwise it writes 1 followed by the payload's fields, so a
	 * payload with code "x" and message null becomes 1, "x", null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Copies the mutable property into a local so that the null check and the later call both
		// see the same value and the smart cast applies.
		val payload = this.payload
		if (payload == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			payload.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<DeletePinResponse> {
			override fun createFromParcel(parcel: Parcel): DeletePinResponse {
				return DeletePinResponse(parcel)
			}

			override fun newArray(size: Int): Array<DeletePinResponse?> {
				return arrayOfNulls(size)
			}
		}
	}

}
