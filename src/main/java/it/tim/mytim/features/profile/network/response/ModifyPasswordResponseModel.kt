/*
 * Response for the password change, adding nothing to BaseResponseModel.
 */
package it.tim.mytim.features.profile.network.response

import it.tim.mytim.network.models.response.BaseResponseModel

class ModifyPasswordResponseModel : BaseResponseModel()
