/*
 * Decides whether a template can run on this device and client. A minimum Android API level is
 * checked against Build.VERSION.SDK_INT, and a dotted template version is compared with a fixed
 * ceiling. In both checks, null means no constraint.
 */
package com.lorveren.browser_sdk.helpers

import android.os.Build

object VersionControlHelper {
    fun isSdkVersionSupported(templateMinAndroidSDKVersion: Int?): Boolean {
        if (templateMinAndroidSDKVersion != null && templateMinAndroidSDKVersion > Build.VERSION.SDK_INT) {
            return false
        }

        return true
    }

    // converts templateVersion like "1.90.0" to [1,90,0]
    private fun convertVersionString(version: String): List<Int> {
        return version.split(".").map { it.toInt() }
    }

    /**
     * Compares segment by segment, padding the shorter list with zeros. "1.90" equals "1.90.0" and
     * passes, "1.89.7" passes at the second segment, and "1.91.0" fails. A non-numeric segment
     * makes toInt throw NumberFormatException, which is not caught here.
     */
    fun isTemplateVersionSupported(templateVersion: String?): Boolean {
        if (templateVersion === null) {
            return true
        }

        val maxVersionArray: List<Int> = convertVersionString("1.90.0")
        val templateVersionArray: List<Int> = convertVersionString(templateVersion)

        val maxLen = maxOf(maxVersionArray.size, templateVersionArray.size)

        if (maxLen > 0) {
            for (i in 0..<maxLen) {
                val v1 = templateVersionArray.getOrElse(i) { 0 }
                val v2 = maxVersionArray.getOrElse(i) { 0 }

                if (v1 > v2) {
                    return false
                } else if (v2 > v1) {
                    return true
                }
            }
        }
        return true
    }
}
