/*
 * Describes the JSON body of a private campaign response so that Gson can build it by reflection.
 * The outer class holds the result and transaction fields and two offer lists, and each list holds
 * one of the two nested classes. Every property is a nullable var that defaults to null, so a key
 * missing from the JSON leaves its property null instead of causing an error. Because every
 * constructor parameter has a default, Kotlin also creates a no-argument constructor, and Gson can
 * use it to make instances. The offer type adds one helper that turns a missing priority into
 * zero.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CvmCampaignPrivateResponseDTO(
        @SerializedName("Offerta")
        var offerList: List<CvmCampaignOfferDTO>? = null,

        @SerializedName("hostSorgente")
        var hostSorgente: String? = null,

        @SerializedName("msisdnEncrypted")
        var msisdnEncrypted: String? = null,

        @SerializedName("offerteStatiche")
        var offerteStatiche: List<CvmOfferteStaticheDTO>? = null,

        @SerializedName("resultCode")
        var resultCode: String? = null,

        @SerializedName("resultDesc")
        var resultDesc: String? = null,

        @SerializedName("tiid")
        var tiid: String? = null,

        @SerializedName("trId")
        var trId: String? = null,

        @SerializedName("transactionID")
        var transactionID: String? = null,

        ) : BaseResponseModel() {

    /**
     * One element of the offerteStatiche list. All values, including the validity dates
     * dataInizioValidita and dataFineValidita, stay raw Strings and are not parsed here, so
     * callers get the text exactly as sent.
     */
    @Keep
    data class CvmOfferteStaticheDTO(

            @SerializedName("canale")
            var canale: String? = null,

            @SerializedName("codCatChild")
            var codCatChild: String? = null,

            @SerializedName("codCatalogo")
            var codCatalogo: String? = null,

            @SerializedName("codIniziativa")
            var codIniziativa: String? = null,

            @SerializedName("codOffL0")
            var codOffL0: String? = null,

            @SerializedName("codiceCampagna")
            var codiceCampagna: String? = null,

            @SerializedName("codiceComunicazione")
            var codiceComunicazione: String? = null,

            @SerializedName("dataFineValidita")
            var dataFineValidita: String? = null,

            @SerializedName("dataInizioValidita")
            var dataInizioValidita: String? = null,

            @SerializedName("idTransazione")
            var idTransazione: String? = null,

            @SerializedName("linea")
            var linea: String? = null,

            @SerializedName("nomeCampagna")
            var nomeCampagna: String? = null,

            @SerializedName("tiid")
            var tiid: String? = null,

            @SerializedName("tipoTreatment")
            var tipoTreatment: String? = null,

            @SerializedName("tipologiaCampagna")
            var tipologiaCampagna: String? = null,

            @SerializedName("treatId")
            var treatId: String? = null,
    )

    @Keep
    data class CvmCampaignOfferDTO @JvmOverloads constructor(
            @SerializedName("DC")
            var dc: String? = null,

            @SerializedName("DTC")
            var dtc: String? = null,

            @SerializedName("codiceCatalogoChild")
            var codiceCatalogoChild: String? = null,

            @SerializedName("codiceIniziativa")
            var codiceIniziativa: String? = null,

            @SerializedName("codiceOfferta")
            var codiceOfferta: String? = null,

            @SerializedName("tipoTreatment")
            var tipoTreatment: String? = null,

            @SerializedName("treatId")
            var treatId: String? = null,

            @SerializedName("codiceEsito")
            var codiceEsito: String? = null,

            @SerializedName("descrizioneEsito")
            var descrizioneEsito: String? = null,

            var dataContatto: Long? = null,

            @SerializedName("campoDinamico1")
            var campoDinamico1: String? = null,

            @SerializedName("campoDinamico2")
            var campoDinamico2: String? = null,

            @SerializedName("campoDinamico3")
            var campoDinamico3: String? = null,

            @SerializedName("campoDinamico4")
            var campoDinamico4: String? = null,

            @SerializedName("campoDinamico5")
            var campoDinamico5: String? = null,

            @SerializedName("campoDinamico6")
            var campoDinamico6: String? = null,

            @SerializedName("codiceCatalogoL0")
            var codiceCatalogoL0: String? = null,

            @SerializedName("descBreve")
            var descBreve: String? = null,

            @SerializedName("descEstesa")
            var descEstesa: String? = null,

            @SerializedName("priorita")
            var priorita: Int? = null,

            @SerializedName("tipologiaVendita")
            var tipologiaVendita: String? = null,

            @SerializedName("treatmentId")
            var treatmentId: String? = null,

            @SerializedName("idListino")
            var priceListId: String? = null

    ) {

        // Returns the priority with null mapped to 0. A priorita of 7 returns 7, while an offer
        // whose JSON lacked the key returns 0, so callers get a plain Int and need no null check.
        fun getPrioritaDefault() = this.priorita ?: 0
    }
}
