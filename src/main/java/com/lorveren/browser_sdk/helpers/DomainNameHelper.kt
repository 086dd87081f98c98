package com.lorveren.browser_sdk.helpers

import com.lorveren.coreSdk.helpers.KindredLog
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException

fun parseDomain(url: String?): String? {
    // Input without an http:// or https:// prefix is parsed as https, so "amazon.com/x" yields "amazon.com".
    return if (url.isNullOrBlank()) {
        null
    } else {
        (if (url.startsWith("http://") || url.startsWith("https://")) extractHostName(url) else extractHostName("https://$url")).takeIf {
            // Rejects IP addresses, single labels such as localhost, hyphen-edged labels, labels
            // over 63 characters, and top-level parts outside 2 to 6 letters.
            val regex = Regex("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}\$")
            regex.matches(it)
        }
    }
}

private fun extractHostName(url: String): String {
    // Stays empty when parsing fails, and the empty result then fails the regex in parseDomain.
    var host = ""
    try {
        host = URL(url).host // Extracts host (e.g., www.amazon.com)
        host = host.removePrefix("www.") // Removes "www"
    } catch (e: MalformedURLException) {
        KindredLog.error("DomainNameHelper", "Error on $url", e)
    } catch (e: UnknownHostException) {
        KindredLog.error("DomainNameHelper", "Error on $url", e)
    } catch (e: IOException) {
        KindredLog.error("DomainNameHelper", "Error on $url", e)
    }
    return host
}
