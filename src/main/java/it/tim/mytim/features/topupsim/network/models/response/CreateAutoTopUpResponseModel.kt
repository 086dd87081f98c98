/*
 * Holds the reply to creating an automatic top-up; Gson fills iD from the JSON "ID" key, or leaves
 * it null when the key is missing.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CreateAutoTopUpResponseModel(

		@SerializedName("ID") var iD: String? = null

) : BaseResponseModel()
