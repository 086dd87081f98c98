/*
 * Response type with no fields of its own beyond those in BaseResponseModel.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class SendEmailVerifyResponseModel : BaseResponseModel()
