/*
 * Handles WebView download requests. It derives a file name from the URL, the Content-Disposition
 * header and the MIME type, then passes the URL, MIME type and name to the presenter to download.
 */
package it.tim.mytim.extensions

import android.webkit.DownloadListener
import android.webkit.URLUtil
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract

class PublicWebViewDownloadListener(private val presenter: PublicWebViewContract.Presenter) :
    DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        val fileName = URLUtil.guessFileName(url!!, contentDisposition, mimeType!!)
        presenter.downloadFile(url, mimeType, fileName)
    }
}
