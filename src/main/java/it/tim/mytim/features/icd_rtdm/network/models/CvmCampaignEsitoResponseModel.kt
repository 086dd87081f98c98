/*
 * Response to the campaign outcome call; it adds no fields to its base response.
 */
package it.tim.mytim.features.icd_rtdm.network.models

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class CvmCampaignEsitoResponseModel : BaseResponseModel()
