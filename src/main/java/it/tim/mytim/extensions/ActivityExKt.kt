/*
 * Activity extensions that send the user outside the current screen: a Play Services check,
 * launcher shortcuts, the in-app review flow, deep links, custom tabs, the dialer and plain URI
 * viewing. requestReview runs only if checkPlayServices passes. openDeeplink and openCustomTab
 * fall back to openUrl, which is the last step of every fallback chain. Every helper that starts
 * an intent catches any exception and either logs it or tries a fallback, so callers never see a
 * failure.
 */
@file:JvmName("ActivityExKt")

package it.tim.mytim.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory

import it.ixdevex.centodiciannove.R
import it.tim.mytim.shared.utils.TrackingManager

import timber.log.Timber

/**
 * Read on each access. SUCCESS gives true, and missing or invalid services give false with no UI.
 * Any other code also gives false, but if the user can resolve it, the library's error dialog is
 * shown first. So reading this property can have a visible side effect.
 */
val Activity.checkPlayServices: Boolean
    get() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()

        return when (val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)) {
            ConnectionResult.SUCCESS -> true
            ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_INVALID -> false
            else -> {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    // getErrorDialog can return null, so the dialog is shown only when one was
                    // built.
                    googleApiAvailability.getErrorDialog(this, resultCode, 9000)?.show()
                }
                false
            }
        }
    }

/**
 * Needs API 25 or later, where ShortcutManager exists; on older devices this does nothing.
 */
fun Activity.createDynamicShortcuts() {
    if (Build.VERSION.SDK_INT >= 25) {
        try {
            val shortcutManager = getSystemService(ShortcutManager::class.java)

            if (shortcutManager != null) {
                // setDynamicShortcuts replaces the whole dynamic set, so repeated calls rebuild
                // these five shortcuts rather than adding more.
                val shortcutList: MutableList<ShortcutInfo> = mutableListOf()
                // Each view shortcut is an explicit intent back to this activity's own class, with
                // the target section carried in the URI query.
                shortcutList.add(
                    ShortcutInfo.Builder(this, "5")
                        .setShortLabel(this.getString(R.string.myline))
                        .setLongLabel(this.getString(R.string.goToMyLine))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_myline))
                        .setIntent(
                            Intent(Intent.ACTION_VIEW, "mytim://open?section=MYLINE".toUri(), this.applicationContext, this::class.java)
                        )
                        .build()
                )

                shortcutList.add(
                    ShortcutInfo.Builder(this, "4")
                        .setShortLabel(this.getString(R.string.topup))
                        .setLongLabel(this.getString(R.string.goToTopup))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_topup))
                        .setIntent(
                            Intent(Intent.ACTION_VIEW, "mytim://open?section=TOPUP_SINGLE".toUri(), this.applicationContext, this::class.java)
                        )
                        .build()
                )

                shortcutList.add(
                    ShortcutInfo.Builder(this, "3")
                        .setShortLabel(this.getString(R.string.assistance))
                        .setLongLabel(this.getString(R.string.goToAssistance))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_assistance))
                        .setIntent(
                            Intent(Intent.ACTION_VIEW, "mytim://open?section=SUPPORT".toUri(), this.applicationContext, this::class.java)
                        )
                        .build()
                )

                // The share shortcut fires an ACTION_SEND text/plain intent instead of reopening
                // the app. Its text is the app name plus a store link built from packageName.
                // setIntent is called inside also() because the share intent is built there.
                shortcutList.add(
                    ShortcutInfo.Builder(this, "2")
                        .setShortLabel(this.getString(R.string.share))
                        .setLongLabel(this.getString(R.string.goToShare))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_share))
                        .also { shortcutInfo ->
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "${getString(com.zalbetia.digital.mobilesdk.R.string.app_name)} di Example Corp https://play.google.com/store/apps/details?id=$packageName")
                            shortcutInfo.setIntent(shareIntent)
                        }
                        .build()
                )

                shortcutList.add(
                    ShortcutInfo.Builder(this, "1")
                        .setShortLabel(this.getString(R.string.movements))
                        .setLongLabel(this.getString(R.string.goToMovements))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_movments))
                        .setIntent(
                            Intent(Intent.ACTION_VIEW, "mytim://open?section=MOVEMENTS".toUri(), this.applicationContext, this::class.java)
                        )
                        .build()
                )
                shortcutManager.setDynamicShortcuts(shortcutList.toList())
            }
        } catch (exception: Exception) {
            // Any failure is only logged at info level, and the existing shortcuts are left as
            // they were.
            Timber.tag("ActivityEx").i(exception)
        }
    }
}

/**
 * onComplete runs once on each path: at once without Play Services, after a failed request, or
 * when the launch task completes, whether it succeeded or failed.
 */
fun Activity.requestReview(onComplete: () -> Unit) {
    if (checkPlayServices) {
        val manager = ReviewManagerFactory.create(this)
        manager
            .requestReviewFlow()
            .addOnCompleteListener { request ->
                Timber.tag("ActivityEx").e("Feedback flow requesting completed")
                if (request.isSuccessful) {
                    manager.launchReviewFlow(this, request.result)
                        .addOnFailureListener {
                            Timber.tag("ActivityEx").e(it)
                        }.addOnCompleteListener {
                            Timber.tag("ActivityEx").e("Feedback flow launching completed")
                            if (it.isSuccessful) {
                                // The view is tracked only when the launch task itself succeeded.
                                TrackingManager.trackView("Modale push rating", "dashboard")
                            }
                            onComplete()
                        }
                } else {
                    Timber.tag("ActivityEx").e("Feedback flow requesting failed")
                    onComplete()
                }
            }.addOnFailureListener {
                // This failure listener only logs; the complete listener above has already called
                // onComplete.
                Timber.tag("ActivityEx").e(it)
            }
    } else {
        onComplete()
    }
}

/**
 * With a non-blank deeplink, this views that URI, limited to packageName if one is given.
 * Otherwise it starts the package's launch intent. If there is no package, or no launch intent for
 * it, the method returns quietly with no store fallback. For example, deeplink=null with a package
 * that is not installed does nothing.
 */
fun Activity.openDeeplink(deeplink: String? = null, packageName: String? = null, storeLink: String? = null) {
    try {
        val intent = if (!deeplink.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW).apply {
                data = deeplink.toUri()
                packageName?.let { setPackage(it) }
            }
        } else {
            packageName?.let { packageManager.getLaunchIntentForPackage(it) } ?: return
        }
        startActivity(intent)
    } catch (e: Exception) {
        when {
            // Fallbacks are tried in order. The market URI is used only if packageName is
            // non-blank and a services check passes; otherwise storeLink is used. If neither
            // applies, the failure is dropped.
            packageName?.isNotBlank() == true && (isGoogleServicesAvailable() || isHuaweiServicesAvailable()) -> {
                openUrl("market://details?id=$packageName")
            }
            storeLink?.isNotBlank() == true -> {
                openUrl(storeLink)
            }
        }
    }
}

/**
 * Lists every handler for http URLs, puts those flagged isDefault first, and asks CustomTabsClient
 * which of those packages supports custom tabs.
 */
fun Activity.openCustomTab(url: String) {
    try {
        // query all available browsers
        val info = packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, "http://".toUri()),
            PackageManager.MATCH_ALL
        ).sortedByDescending { it.isDefault }
        val packageNames = mutableListOf<String>()
        // get list of packages to give preference
        info.forEach { packageNames.add(it.activityInfo.packageName) }
        // get custom tabs package
        val customTabPackage = CustomTabsClient.getPackageName(this, packageNames, true)
        customTabPackage?.let { packageName ->
            val builder = CustomTabsIntent.Builder()
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build()
            builder.setDefaultColorSchemeParams(defaultColors)
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right)
            builder.setShowTitle(true)
            val intent = builder.build()
            // Pinning the intent to the chosen package makes the tab open in that browser.
            intent.intent.`package` = packageName
            intent.launchUrl(this, url.toUri())
        } ?: run {
            // No custom-tab browser was found, so the URL is opened as a plain view intent.
            Timber.tag("ActivityEx").w("No support for custom tabs")
            openUrl(url)
        }
    } catch (e: Exception) {
        // Any failure while building or launching the tab also falls back to openUrl.
        Timber.tag("ActivityEx").v(e)
        openUrl(url)
    }
}

/**
 * ACTION_DIAL only fills in the dialer and does not place the call. uri is used as given, so the
 * caller must supply the scheme.
 */
fun Activity.dialNumber(uri: String) {
    try {
        val dialIntent = Intent(Intent.ACTION_DIAL, uri.toUri())
        startActivity(dialIntent)
    } catch (e: Exception) {
        Timber.tag("ActivityEx").w("No activity to dial")
    }
}

fun Activity.openUriWithType(uri: Uri, dataType: String = "") {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // Grants the receiving app read access to uri, for example a content URI it could not
        // otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // OR-ing keeps the read-grant flag; assigning NO_HISTORY alone would drop it. NO_HISTORY
        // keeps the viewer out of the back stack.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NO_HISTORY
        // A blank dataType sets only the data, so the system works out the type from the URI.
        if (dataType.isNotBlank()) {
            intent.setDataAndType(uri, dataType)
        } else {
            intent.data = uri
        }
        startActivity(intent)
    } catch (e: Exception) {
        Timber.tag("ActivityEx").w("No activity to open app")
    }
}

/**
 * This is the final fallback of openDeeplink and openCustomTab, so if no app can open url, the
 * failure is only logged.
 */
fun Activity.openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url.toUri()
        startActivity(intent)
    } catch (e: Exception) {
        Timber.tag("ActivityEx").w("No activity to open app")
    }
}
