/*
 * Response for deleting the account, with no fields beyond BaseResponseModel.
 */
package it.tim.mytim.features.profile.network.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class DeleteAccountResponseModel : BaseResponseModel()
