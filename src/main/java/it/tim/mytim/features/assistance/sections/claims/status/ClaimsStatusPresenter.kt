/*
 * Builds the claims status address from a base URL and the model, then loads it only while a view
 * is attached. A non-blank request id becomes the fragment and a non-blank channel becomes the
 * CHANNEL_FROM query parameter.
 */
package it.tim.mytim.features.assistance.sections.claims.status

import android.net.Uri
import it.tim.domain.models.assistance.claims.status.ClaimsStatusUiModel
import it.tim.mytim.common.webview.WebViewPresenter

class ClaimsStatusPresenter(view: ClaimsStatusContract.View, model: ClaimsStatusUiModel) :
        WebViewPresenter<ClaimsStatusContract.View, ClaimsStatusUiModel>(view, model), ClaimsStatusContract.Presenter {

    companion object {}

    override fun onViewCreated() {

    }

    override fun loadUrl(url: String) {
        view?.let {
            val uri = Uri.parse(url).buildUpon()
            if (model.requestId.isNotBlank()) {
                // For request id 42 the address ends in #/dettaglio-richiesta/42; the fragment is
                // set as already encoded.
                uri.encodedFragment("/dettaglio-richiesta/${model.requestId}")
            }
            if (model.channel.isNotBlank()) {
                uri.appendQueryParameter("CHANNEL_FROM", model.channel)
            }
            it.loadUrl(uri.build().toString())
        }
    }
}
