/*
 * Response type that adds no fields of its own to BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.myline

import it.tim.data.datasources.remote.dto.BaseResponseModel

class UnsubscribeOfferConfirmResponseDTO : BaseResponseModel()
