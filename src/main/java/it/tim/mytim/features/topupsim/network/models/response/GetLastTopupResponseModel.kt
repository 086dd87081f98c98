/*
 * Reply that carries the last top-ups as a list of plain strings under "lastTopups", or null when
 * the key is absent.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class GetLastTopupResponseModel(

		@SerializedName("lastTopups") var lastTopups: List<String>? = null

) : BaseResponseModel()
