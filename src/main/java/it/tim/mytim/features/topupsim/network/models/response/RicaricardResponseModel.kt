/*
 * Reads one optional integer amount; the data class's generated equals and copy cover only this
 * property.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class RicaricardResponseModel(

    @SerializedName("amount")
    var amount: Int? = null,

) : BaseResponseModel()
