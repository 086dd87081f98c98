/*
 * Wear status request whose requestCode defaults to GET_STATUS; Gson's default settings serialize
 * only the base class field.
 */
package it.tim.libcommonmodels.network.request

import androidx.annotation.Keep

import it.tim.libcommonmodels.shared.enums.RequestServiceEnum

@Keep
data class WearGetStatusRequest(
    @Transient override var requestCode: RequestServiceEnum = RequestServiceEnum.GET_STATUS
) : WearBaseRequest(requestCode)
