/*
 * Gson maps the "documents" JSON array onto DocumentDTO entries holding line number, event date,
 * subtype and DMS protocol numbers; every field is nullable with a null default, so absent keys,
 * or an absent array, stay null.
 */
package it.tim.mytim.features.profile.network.response

import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

data class UserDocumentListResponseDTO(
        @SerializedName("documents")
        val documentList: List<DocumentDTO>? = null) : BaseResponseModel() {

    data class DocumentDTO(
            @SerializedName("numLinea")
            val line: String? = null,
            @SerializedName("dataEvento")
            val eventDate: String? = null,

            @SerializedName("sottotipo")
            var subtype: String? = null,

            @SerializedName("numeroProtocolloDMS")
            var dmsProtocol: List<String>? = null)
}
