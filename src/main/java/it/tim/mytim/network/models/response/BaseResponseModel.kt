package it.tim.mytim.network.models.response

/**
 * An empty open base, so all response models share one supertype (like BaseRequestModel).
 */
open class BaseResponseModel
