/*
 * Binds the generic WebView screen to the shared WebViewPresenter behaviour, adding nothing of its
 * own.
 */
package it.tim.mytim.features.webview

import it.tim.mytim.common.webview.WebViewContract
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.core.WebViewUiModel

class GenericWebViewPresenter(view: WebViewContract.View, model: WebViewUiModel) : WebViewPresenter<WebViewContract.View, WebViewUiModel>(view, model) {
}
