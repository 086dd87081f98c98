/*
 * Response type that adds no fields of its own to BaseResponseModel.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep class EditEmailInvoiceResponseModel : BaseResponseModel()
