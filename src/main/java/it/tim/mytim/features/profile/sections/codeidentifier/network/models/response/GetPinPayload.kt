/*
 * Holds the body of a PIN lookup reply, which Gson maps from keys such as "pin" and "pin_status"
 * into nullable strings that default to null. Parcel support writes the five strings in
 * declaration order, and the Parcel constructor reads them back in exactly that order.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GetPinPayload(

		@SerializedName("code")
		val code: String? = null,

		@SerializedName("message")
		val message: String? = null,

		@SerializedName("modify_timestamp")
		val modifyTimestamp: String? = null,

		@SerializedName("pin")
		val pin: String? = null,

		@SerializedName("pin_status")
		val pinStatus: String? = null
) : Parcelable {
	/**
	 * Reads positionally, so any added or reordered field must be changed in the same slot here
	 * and in writeToParcel.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString()) {
	}

	/**
	 * writeString and readString accept null, so absent values come back as null after a round
	 * trip.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(code)
		parcel.writeString(message)
		parcel.writeString(modifyTimestamp)
		parcel.writeString(pin)
		parcel.writeString(pinStatus)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetPinPayload> {
			override fun createFromParcel(parcel: Parcel): GetPinPayload {
				return GetPinPayload(parcel)
			}

			override fun newArray(size: Int): Array<GetPinPayload?> {
				return arrayOfNulls(size)
			}
		}
	}
}
