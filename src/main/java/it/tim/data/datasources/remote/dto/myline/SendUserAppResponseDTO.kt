/*
 * Response type that adds nothing beyond BaseResponseModel's own fields.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class SendUserAppResponseDTO : BaseResponseModel()
