/*
 * Empty response type whose whole content comes from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class EditEmailInvoiceResponseDTO: BaseResponseModel()
