/*
 * Response model that adds no fields to the base response.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class SendUserAppResponseModel: BaseResponseModel()
