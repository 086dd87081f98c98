/*
 * Parcelable model of one customer line: its number, optional prefix, status flags and eSIM data,
 * plus helpers that build display text from the number. The formatting helpers first pass the
 * number through normalize, which applies removeWhitespace and then stripItalianPrefix. lineName,
 * lineSelected and isFavourite are var, so they can change in place; every other field is fixed.
 */
package it.tim.domain.models.common

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.extensions.isValidLandline
import it.tim.mytim.extensions.isValidMobileNumber
import it.tim.mytim.extensions.removeWhitespace
import it.tim.mytim.extensions.stripItalianPrefix
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsistenceLineUiModel(
    val lineNumber: String = "",
    var lineName: String = "",
    var lineSelected: Boolean = false,
    var isFavourite: Boolean = false,
    val isExpired: Boolean = false,
    val isSuspend: Boolean = false,
    val isLimited: Boolean = false,
    val isMobile: Boolean = false,
    val isLandline: Boolean = false,
    val isFwa: Boolean = false,
    val lineOfferProfile: String = "",
    val type: String = "",
    val prefix: String = "",
    val state: String = "",
    val scope: String = "",
    val userType: UserType = UserType.PREMIUM,
    val flagESim: String = "",
    val matchingId: String = "",
    val iccid: String = "",
    val verificationCode: String = ""
) : BaseUiModel {

    /**
     * Puts a space after the first three cleaned characters, so a cleaned "3331234567" becomes
     * "333 1234567". The cleaned number needs at least three characters, or substring throws.
     */
    fun formatWithSpace(number: String): String {
        val clean = number.normalize().removeWhitespace()
        return "${clean.substring(0, 3)} ${clean.substring(3, clean.length)}"
    }

    /**
     * This is a member extension, so it can be called only inside this class or where an instance
     * is in scope.
     */
    fun String.normalize() = this.removeWhitespace().stripItalianPrefix()

    /**
     * Spaces every character, so "33 12" becomes "3 3 1 2".
     */
    fun splitCharsWithSpace() = lineNumber.removeWhitespace()
        .chunked(1)
        .joinToString(" ")

    /**
     * A non-blank prefix takes priority. The normalized number loses its first prefix.length
     * characters, and the prefix is shown before the rest, so prefix "06" with "0612345" gives "06
     * 12345". The number must be at least as long as the prefix.
     */
    fun getDisplayNumber(): String = when {
        prefix.isNotBlank() && lineNumber.isNotBlank() -> lineNumber.normalize().let { "$prefix ${it.substring(prefix.length, it.length)}" }
        lineNumber.isNotBlank() -> formatWithSpace(lineNumber)
        else -> ""
    }

    /**
     * The mobile check runs first, so a number that passes both checks counts as "mobile".
     */
    fun getLineKind(): String = when {
        lineNumber.isValidMobileNumber() -> "mobile"
        lineNumber.isValidLandline() -> "fisso"
        else -> "altro"
    }

    /**
     * Falls back to getDisplayNumber, which is also "" when lineNumber is blank.
     */
    fun getLineNameOrDefault(): String = if (lineName.isBlank()) getDisplayNumber() else lineName

    fun getLineId(): String = lineNumber

    // The number as stored (no prefix split or spaces); callers name it lineNumberRaw.
    val lineNumberRaw: String get() = lineNumber

    fun getOfferProfile(): String = lineOfferProfile

    fun hasLandline(): Boolean = isLandline
}
