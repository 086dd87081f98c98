/*
 * Holds a profile response parsed from JSON, whose own field is the nested contact object. Each
 * JSON key binds through its SerializedName, and any field stays null when its key is absent.
 */
package it.tim.data.datasources.remote.dto.profile

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

data class ProfileInfoDTO(
    @SerializedName("contatto")
    val contactInfo: ContactInfoDTO? = null
): BaseResponseModel() {


    /**
     * The certification fields differ in type: the phone and primary-email ones are Boolean, while
     * stateEmail is a String.
     */
    data class ContactInfoDTO(
        @SerializedName(value = "indirizzoEmail")
        val email: String? = null,
        @SerializedName(value = "recapitoTelefonicoNumero")
        val number: String? = null,
        @SerializedName(value = "recapitoTelefonicoStatoCertificazione")
        val stateNumber: Boolean? = null,
        @SerializedName(value = "statoCertificazioneEmailPrimaria")
        val statePrimaryEmail: Boolean? = null,
        @SerializedName(value = "statoCertificazioneIndirizzoEmail")
        val stateEmail: String? = null
    )
}
