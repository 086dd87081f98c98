package it.tim.mytim.features.myline.network.models.response

import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Adds no fields, so only BaseResponseModel members are read.
 */
class MyServiceUnsubscribeResponseModel: BaseResponseModel()
