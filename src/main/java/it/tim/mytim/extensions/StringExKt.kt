@file:JvmName("StringExKt")

package it.tim.mytim.extensions

import android.net.Uri
import android.text.Spanned
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.utils.StringsManager
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

/** Returns false when the string or the pattern is null or blank, otherwise whether the whole string matches the pattern */
fun String?.matchesPattern(regexPattern: String?): Boolean =
    if (!this.isNullOrBlank() && !regexPattern.isNullOrBlank()) Pattern.matches(regexPattern, this) else false

/**
 * Masks the last three characters with "***";
 * strings of up to three characters just get "***" appended.
 */
fun String.maskLastThreeChars(): String {
    // Example: "123456" becomes "123***", and "ab" becomes "ab***".
    var str = this
    if (str.length > 3) {
        str = str.substring(0, str.length - 3)
    }
    return "$str***"
}

/**
 * If the configured pattern is missing or blank, the built-in dd/mm/yyyy pattern is used. It
 * allows an optional leading zero and years 1900 to 2099.
 */
fun String?.isValidRegistrationDate(): Boolean =
    this.matchesPattern(
        StringsManager.getInstance().regexMapping?.get("Registration_native_date_regex")
            ?.takeIf { it.isNotBlank() } ?: "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((?:19|20)[0-9][0-9])"
    )

/**
 * With no configured pattern, matchesPattern returns false, so every input fails.
 */
fun String?.isValidEmail(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("email"))

fun String?.isValidRegistrationEmail(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("email_registrazione"))

fun String?.isValidMobileNumber(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("mobileNumber"))

fun String?.isValidLandline(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("landlineNumber"))

fun String?.isValidPhoneNumber(): Boolean =
    isValidLandline() || isValidMobileNumber()

fun String?.isValidFiscalCode(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("codicefiscale"))

// the specific pattern is only checked when one is configured
fun String?.isValidPromoCode(): Boolean =
    this.matchesPattern(StringsManager.getInstance().stringMap?.get("Ticketing_PromoCode_Generic")) &&
            StringsManager.getInstance().stringMap?.get("Ticketing_PromoCode_Specific")
                .let { it.isNullOrBlank() || this.matchesPattern(it) }

fun String?.isValidLicensePlate(): Boolean =
    this.matchesPattern(StringsManager.getInstance().stringMap?.get("Ticketing_License_Plate"))

/**
 * Example: "+393331234567" becomes "3331234567".
 */
fun String.stripItalianPrefix(): String = if (this.startsWith("+39")) this.substring(3) else this

fun String.removeWhitespace(): String = this.replace("\\s+".toRegex(), "")

/** Removes all whitespace and puts a single space between the remaining characters */
fun String?.normalizeSpaces(): String = this?.removeWhitespace()?.chunked(1)?.joinToString(" ") ?: ""

fun String?.isValidSpecialCharacter(): Boolean =
    this.matchesPattern(StringsManager.getInstance().regexMapping?.get("passwordSpecialCharacter"))

/**
 * Pattern.matches needs the whole string to match, so the fallback accepts exactly five
 * characters.
 */
fun String?.isValidPinLength(): Boolean =
    this.matchesPattern(
        StringsManager.getInstance().regexMapping?.get("StrongPinComponent_length")?.takeIf { it.isNotBlank() } ?: "^.{5}"
    )

/**
 * The fallback needs five digits. It rejects a single repeated digit and straight runs up or down,
 * including wraps, such as 11111, 12345, 78901 and 54321.
 */
fun String?.isValidPinSequence(): Boolean =
    this.matchesPattern(
        StringsManager.getInstance().regexMapping?.get("StrongPinComponent_sequence")?.takeIf { it.isNotBlank() } ?:
        "^(?!(\\d)\\1+\$|(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)|9(?=0)){4}\\d\$|(?:0(?=9)|1(?=0)|2(?=1)|3(?=2)|4(?=3)|5(?=4)|6(?=5)|7(?=6)|8(?=7)|9(?=8)){4}\\d\$)\\d{5}$"
    )

/**
 * Returns the rules whose "rule" regex is found in the string.
 * Rules without a regex are skipped; a blank or null string returns an empty list.
 */
fun String?.filterMatchingRules(rulesList: List<RulesPasswordUiModel>): List<RulesPasswordUiModel> =
    if (this.isNullOrBlank()) {
        listOf()
    } else {
        // find() means a rule's regex may match anywhere in the string, not the whole string.
        rulesList.mapNotNull { model ->
            model.rule?.let { rule ->
                model.takeIf { rule.toPattern().matcher(this).find() }
            }
        }
    }

/**
 * Returns the URL without its scheme, or with it when [withScheme] is true.
 * If the string ends with "/" it is removed.
 * Strings not starting with "http" are returned unchanged.
 */
fun String.normalizeUrl(withScheme: Boolean): String {
    // Only the "http" prefix is checked, without case, so "https" also passes.
    if (!startsWith("http", ignoreCase = true)) return this
    val res = try {
        val uri = Uri.parse(this)
        if (withScheme) {
            "${uri.scheme}:${uri.encodedSchemeSpecificPart}"
        } else {
            uri.encodedSchemeSpecificPart!!
        }
    } catch (ex: Exception) {
        // On a parse failure the original string is used, and its trailing "/" is still trimmed.
        Timber.tag("StringEx").w("Invalid URL")
        this
    }
    // Only one trailing "/" is removed.
    return if (res.endsWith("/", true)) res.substring(0, res.length - 1) else res
}

fun String.ensureHttps(): String {
    // The check is case-sensitive.
    return if (!startsWith("http://") && !startsWith("https://")) {
        "https://$this"
    } else {
        this
    }
}

fun String?.extractOtpCode(): String? =
    if (this.isNullOrBlank()) {
        null
    } else {
        // Takes the first "code=" followed by six digits. Example: "x?code=123456&y" gives
        // "123456".
        with(Pattern.compile("code=\\d{6}").matcher(this)) {
            if (find()) {
                group(0).orEmpty().replace("code=", "")
            } else {
                null
            }
        }
    }

/** checks if the trimmed string equals "Y", ignoring case */
fun String?.isAffirmative(): Boolean = "Y".equals(this?.trim(), true)

/** checks if the code after "CONS_" is one of the consent error codes */
fun String.isConsentError() = ErrorResponse.userNotAllowedCodes.any { it.equals(substringAfter("CONS_"), true) }

/**
 * SHA-256 hash
 *
 * The string is lowercased, stripped of whitespace and converted to UTF-8 bytes before hashing.
 *
 * @return the hex-encoded hash if the string is not blank, otherwise an empty string
 */
fun String?.sha256Hash(): String {
    var result = ""
    if (!this.isNullOrBlank())
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            // Lowercasing and stripping whitespace make "A b" and "ab" hash the same.
            val secretKeyBytes = this.lowercase(Locale.ITALY).filterNot { it.isWhitespace() }
                .toByteArray(Charsets.UTF_8)
            // SHA-256 gives 32 bytes, which become 64 hex characters.
            digest.digest(secretKeyBytes).forEach { result += "%02x".format(it) }
        } catch (e: Exception) {
            Timber.tag("StringEx").v(e)
        }
    return result
}

fun String?.addItalianPrefix(): String {
    return if (!this.isNullOrBlank()) "+39${this}" else ""
}

fun String.parseDecimal(): Float {
    // A comma is read as the decimal point, so "3,5" gives 3.5. Non-numeric text throws
    // NumberFormatException.
    return this.replace(",", ".").toFloat()
}

fun String?.toSpannedHtml(): Spanned {
    return this?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: SpannedString.valueOf("")
}
