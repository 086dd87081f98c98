/*
 * Gson-mapped response extending BaseResponseModel, with nine optional string fields and one
 * nested Invito object. Every property name matches its JSON key exactly. Any key missing from the
 * payload leaves its field null, so callers must null-check each one, including invito itself.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class InvitationResponseModel : BaseResponseModel() {
    @SerializedName("numLineaMaster")
    var numLineaMaster: String? = null

    @SerializedName("idInvariante")
    var idInvariante: String? = null

    @SerializedName("tipoOfferta")
    var tipoOfferta: String? = null

    @SerializedName("codiceOfferta")
    var codiceOfferta: String? = null

    @SerializedName("codiceBouquet")
    var codiceBouquet: String? = null

    @SerializedName("dataUltimaVariazione")
    var dataUltimaVariazione: String? = null

    @SerializedName("cic")
    var cic: String? = null

    @SerializedName("idNetwork")
    var idNetwork: String? = null

    @SerializedName("alias")
    var alias: String? = null

    @SerializedName("invito")
    var invito: Invito? = null

    /**
     * Invito is a plain nested class rather than inner, so it holds no reference to the enclosing
     * response. All seven of its strings are optional and default to null.
     */
    @Keep
    class Invito {
        @SerializedName("testoInvito")
        var testoInvito: String? = null

        @SerializedName("titoloInvito")
        var titoloInvito: String? = null

        @SerializedName("offerDescription")
        var offerDescription: String? = null

        @SerializedName("offerCondition")
        var offerCondition: String? = null

        @SerializedName("offerName")
        var offerName: String? = null

        @SerializedName("labelCTA")
        var labelCTA: String? = null

        @SerializedName("urlActionCTA")
        var urlActionCTA: String? = null

    }

}
