/*
 * Stamps every outgoing request with identification headers: fixed device, channel and source
 * values, per-request IDs and app version from HeaderFactory, the interaction date and time, and a
 * rooted-device flag. Two more headers are added only for the COLL build environment or the widget
 * source, and the rewritten request is then passed down the chain.
 */
package it.tim.data.datasources.remote.interceptors

import android.content.Context
import it.tim.data.datasources.remote.Source
import it.tim.domain.models.common.BuildEnvironment
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.utils.CustomCommonUtils
import it.tim.mytim.utils.FormatUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

internal class BaseHeadersInterceptor(
    private val context: Context,
    private val source: Source,
    private val environment: BuildEnvironment
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under the same name, so these values win over
        // ones set earlier.
        val builder = chain.request().newBuilder()
            .header("SessionID", HeaderFactory.getSessionId())
            .header("BusinessID", HeaderFactory.getBusinessId())
            .header("DeviceType", "ANDROID")
            .header("tipoDevice", "ANDROID")
            .header("SourceSystem", "APP")
            .header("Channel", "MYTIMAPP")
            .header("ClientVersion", HeaderFactory.getAppVersion())
            .header("TransactionID", HeaderFactory.getTransactionId())
            .header("MessageID", HeaderFactory.getMessageId())

        // One Date instance feeds both headers so the date and time parts describe the same
        // moment.
        val date = Date()
        builder.header("InteractionDate-Date", FormatUtils.interactionDate_Date(date))
        builder.header("InteractionDate-Time", FormatUtils.interactionDate_Time(date))

        if (environment == BuildEnvironment.COLL) {
            builder.header("appenv", "coll")
        }

        if (source == Source.WIDGET) {
            builder.header("AppExtension", "WIDGET")
        }

        builder.header("isRooted", CustomCommonUtils.isDeviceRooted(context).toString())

        return chain.proceed(builder.build())
    }

}
