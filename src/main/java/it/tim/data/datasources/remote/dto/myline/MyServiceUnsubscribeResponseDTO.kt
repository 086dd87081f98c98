package it.tim.data.datasources.remote.dto.myline

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Adds no fields, so only BaseResponseModel members are read.
 */
class MyServiceUnsubscribeResponseDTO: BaseResponseModel()
