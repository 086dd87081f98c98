/*
 * Wear login request whose requestCode defaults to DO_LOGIN; the transient override leaves Gson's
 * default settings writing only the base field.
 */
package it.tim.libcommonmodels.network.request

import androidx.annotation.Keep

import it.tim.libcommonmodels.shared.enums.RequestServiceEnum

@Keep
data class WearDoLoginRequest(
    @Transient override var requestCode: RequestServiceEnum = RequestServiceEnum.DO_LOGIN
) : WearBaseRequest(requestCode)
