/*
 * Wear request for dashboard info; requestCode defaults to GET_INFO_DASHBOARD, and the transient
 * override leaves serialization to the base field.
 */
package it.tim.libcommonmodels.network.request

import androidx.annotation.Keep

import it.tim.libcommonmodels.shared.enums.RequestServiceEnum

@Keep
data class GetInfoDashboardRequest(
    @Transient override var requestCode: RequestServiceEnum = RequestServiceEnum.GET_INFO_DASHBOARD
) : WearBaseRequest(requestCode)
