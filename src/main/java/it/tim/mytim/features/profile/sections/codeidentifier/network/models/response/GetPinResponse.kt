/*
 * Wraps an optional GetPinPayload, taken from the "object_payload" key, on top of
 * BaseResponseModel. Parceling writes an int presence flag and, only when the payload exists, the
 * payload's five strings. The constructor reads the flag first and calls GetPinPayload.CREATOR
 * only for a nonzero flag.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class GetPinResponse(
		@SerializedName("object_payload")
		val payload: GetPinPayload? = null
) : BaseResponseModel(), Parcelable {
	// A leading int flag tells whether a payload follows.
	constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) null else GetPinPayload.CREATOR.createFromParcel(parcel)) {
	}

	/**
	 * Writes 0 when there is no payload. Otherwise it writes 1 followed by GetPinPayload's own
	 * fields, which the constructor consumes after reading the flag.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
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
		val CREATOR = object : Parcelable.Creator<GetPinResponse> {
			override fun createFromParcel(parcel: Parcel): GetPinResponse {
				return GetPinResponse(parcel)
			}

			override fun newArray(size: Int): Array<GetPinResponse?> {
				return arrayOfNulls(size)
			}
		}
	}

}
