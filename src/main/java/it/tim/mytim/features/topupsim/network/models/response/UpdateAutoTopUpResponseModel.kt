/*
 * Adds no fields, so only what BaseResponseModel defines is read from the response.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class UpdateAutoTopUpResponseModel : BaseResponseModel()
