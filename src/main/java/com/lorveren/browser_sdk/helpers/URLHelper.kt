/*
 * Rewrites URL strings between http and https, adds a www prefix, and compares two URLs by scheme,
 * host and path. normalizeUrl runs toHttpsUrl and then addWwwPrefix. isSameUrl passes both inputs
 * through it before parsing them with java.net.URL, so http and https forms, or forms with and
 * without www, count as the same.
 */
package com.lorveren.browser_sdk.helpers

import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import java.net.MalformedURLException
import java.net.URL

object URLHelper {

    fun toHttpUrl(domain: String): String {
        return if (domain.startsWith("https://")) {
            "http://" + domain.substring(8)
        } else if (!domain.startsWith("http://")) {
            "http://$domain"
        } else {
            domain
        }
    }

    fun toHttpsUrl(domain: String): String {
        return if (domain.startsWith("http://")) {
            "https://" + domain.substring(7)
        } else if (!domain.startsWith("https://")) {
            "https://$domain"
        } else {
            domain
        }
    }

    fun addWwwPrefix(domain: String): String {
        return if (domain.startsWith("https://www.")) {
            domain
        } else if (domain.startsWith("http://www.")) {
            domain
        } else if (domain.startsWith("https://")) {
            "https://www." + domain.substring(8)
        } else if (domain.startsWith("http://")) {
            "http://www." + domain.substring(7)
        } else {
            domain
        }
    }

    fun normalizeUrl(string: String): String {
        val httpsString = toHttpsUrl(string)
        return addWwwPrefix(httpsString)
    }

    fun isSameUrl(url1: String?, url2: String?): Boolean {
        if (url1.isNullOrEmpty() || url2.isNullOrEmpty()) {
            return false
        }
        
        return try {
            val url1Formatted = normalizeUrl(url1)
            val parts1 = URL(url1Formatted)
            val scheme1 = parts1.protocol
            val host1 = parts1.host
            val host1Path = if (parts1.path.endsWith("/")) { parts1.path } else { parts1.path + "/" }

            val url2Formatted = normalizeUrl(url2)
            val parts2 = URL(url2Formatted)
            val scheme2 = parts2.protocol
            val host2 = parts2.host
            val host2Path = if (parts2.path.endsWith("/")) { parts2.path} else { parts2.path + "/" }

            val shortUrl1 = "$scheme1://$host1$host1Path"
            val shortUrl2 = "$scheme2://$host2$host2Path"
            
            shortUrl1 == shortUrl2
        } catch (exception: Exception) {
            KindredLog.debug(classTag(), "Error " + exception.message)
            // URLs that cannot be parsed are treated as different
            false
        }
    }

    fun isValidUrl(url: String): Boolean {
        return try {
            URL(url)
            true
        } catch (e: MalformedURLException) {
            false
        }
    }
}
