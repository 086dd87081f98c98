/*
 * Password credentials for MAS login that carry an optional token besides account and password,
 * and that can be written to a Parcel and rebuilt through the companion CREATOR.
 */
package it.tim.data.datasources.remote.dto

import android.os.Parcel
import android.os.Parcelable
import android.util.Pair
import com.ca.mas.foundation.MASAuthCredentialsPassword

/**
 * Same as MASAuthCredentialsPassword but adds a reCAPTCHA token to params and headers.
 */
class MASMyTimAuthCredentialsDTO(
    private val account: String,
    private val authentication: CharArray,
    private val token: String?
) : MASAuthCredentialsPassword(account, authentication) {
    /**
     * A null token returns the parent's parameters without adding anything.
     */
    override fun getParams(): MutableList<Pair<String, String>> {
        return super.getParams().apply {
            token?.let { add(Pair("g-recaptcha-response", it)) }
        }
    }

    /**
     * put replaces any header already stored under this key with a one-element list.
     */
    override fun getHeaders(): MutableMap<String, List<String>> {
        return super.getHeaders().apply {
            token?.let {
                put("g-recaptcha-response", listOf(it))
            }
        }
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Write order must match createFromParcel: account, password chars, then token, which may
        // be null.
        out.writeString(account)
        out.writeCharArray(authentication)
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MASMyTimAuthCredentialsDTO> {
            // Account and password are asserted non-null on read, so a parcel missing them throws.
            override fun createFromParcel(parcel: Parcel): MASMyTimAuthCredentialsDTO {
                return MASMyTimAuthCredentialsDTO(
                    parcel.readString()!!, parcel.createCharArray()!!, parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MASMyTimAuthCredentialsDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
