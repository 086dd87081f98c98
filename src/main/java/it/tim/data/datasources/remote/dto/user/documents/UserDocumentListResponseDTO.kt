package it.tim.data.datasources.remote.dto.user.documents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class UserDocumentListResponseDTO(
    /**
     * Lista contenente i documenti dell'utente.
     */
    @SerializedName("documents")
    val documentList: List<DocumentDTO>? = null
): BaseResponseModel() {

    /**
     * Rappresenta un documento dell'utente.
     */
    @Keep
    data class DocumentDTO(
        /**
         * Linea dell'utente alla quale è collegato il documento.
         */
        @SerializedName("numLinea")
        val line: String? = null,
        /**
         * Data dell'evento associato al documento.
         */
        @SerializedName("dataEvento")
        val eventDate: String? = null,
        /**
         * Tipo di documento.
         */
        @SerializedName("sottotipo")
        val subtype: String? = null,
        /**
         * Lista dei protocolli DMS associati al documento.
         */
        @SerializedName("numeroProtocolloDMS")
        val dmsProtocol: List<String>? = null
    )
}
