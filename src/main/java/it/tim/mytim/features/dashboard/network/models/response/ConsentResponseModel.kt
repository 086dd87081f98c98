/*
 * Response type with no fields of its own, so it carries only what BaseResponseModel declares.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class ConsentResponseModel : BaseResponseModel() {
}
