/*
 * Reply to deleting an automatic top-up; it adds no fields beyond BaseResponseModel.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class DeleteAutoTopUpResponseModel : BaseResponseModel()
