/*
 * Response to account deletion; declares nothing beyond BaseResponseModel's inherited fields.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class DeleteAccountResponseDTO : BaseResponseModel()
