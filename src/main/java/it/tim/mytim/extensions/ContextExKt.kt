/*
 * Context extensions that query device state (Play or Huawei services, notifications, location
 * permission, battery optimisation, accessibility, root and SIM) and open system screens or files.
 * getDeviceId picks its ID source from the two services checks. openFile and openPdf both build
 * their content URI through getFileUri, so the FileProvider authority named there has to match a
 * provider the app declares.
 */
@file:JvmName("ContextExKt")

package it.tim.mytim.extensions

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.api.HuaweiApiAvailability
import it.tim.mytim.common.helpers.CouponHelper
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.SimplePdfViewerController
import it.tim.mytim.utils.RootDetector
import java.io.File
import timber.log.Timber

fun Context.isGoogleServicesAvailable(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

fun Context.isHuaweiServicesAvailable(): Boolean =
    HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) ==
        com.huawei.hms.api.ConnectionResult.SUCCESS

fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

@RequiresApi(Build.VERSION_CODES.M)
fun Context.isIgnoringBatteryOptimizations(): Boolean {
    // The safe cast leaves null instead of throwing when the service is missing, and comparing
    // with true turns that null into false.
    val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
    return powerManager?.isIgnoringBatteryOptimizations(packageName) == true
}

/**
 * Google services take priority when both are present: such a device gets the Android ID, a
 * Huawei-only device gets the Huawei advertising ID, and a null receiver or a device with neither
 * gets null.
 */
fun Context?.getDeviceId(): String? = when {
    this == null -> null
    isGoogleServicesAvailable() -> getAndroidId()
    isHuaweiServicesAvailable() -> getHuaweiAdvertisingId()
    else -> null
}

fun Context.getFileUri(filePath: String): Uri {
    val newFile = File(filePath)
    // The authority is the package name plus .fileprovider; FileProvider.getUriForFile throws
    // IllegalArgumentException when no provider with that authority covers the file's path.
    return FileProvider.getUriForFile(
        applicationContext,
        "${applicationContext.packageName}.fileprovider",
        newFile
    )
}

@SuppressLint("HardwareIds")
fun Context.getAndroidId() = Settings.Secure.getString(
    this.contentResolver,
    Settings.Secure.ANDROID_ID
)

/**
 * Any failure while fetching the info is logged at verbose level and becomes null, so the trailing
 * ?.id yields null instead of throwing.
 */
fun Context.getHuaweiAdvertisingId(): String? = try {
    AdvertisingIdClient.getAdvertisingIdInfo(this)
} catch (e: Exception) {
    Timber.tag("ContextEx").v(e)
    null
}?.id

fun Context.hasLocationPermission(): Boolean {
    // On Android 10 and later only background location counts, so a foreground-only grant gives
    // false; before that, either coarse or fine location is enough.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }
}

/**
 * When CouponHelper.isKindredAvailable is false, any enabled accessibility service counts;
 * otherwise only services from other packages do. A null manager or list gives false in both
 * cases.
 */
fun Context.isAccessibilityServiceEnabled() :Boolean = if (!CouponHelper.isKindredAvailable(this)) {
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled?:false
} else {
    // true when an enabled accessibility service belongs to another package
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_ALL_MASK
    )?.any {
        // A null entry or null package name never equals packageName, so such a service counts as
        // another package's.
        it?.resolveInfo?.serviceInfo?.packageName != this.packageName
    } == true
}

fun Context.isRooted() :Boolean{
    return RootDetector.isDeviceRooted(this)
}

fun Context.hasSimCard(): Boolean {
    // Devices without the telephony feature return false before any TelephonyManager lookup; with
    // it, only SIM_STATE_READY counts, so absent, locked or not-yet-ready cards all give false.
    return if (this.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
        (getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.simState == TelephonyManager.SIM_STATE_READY
    } else {
        false
    }
}

fun Context.openNotificationSettings() {
    val intent = Intent()
    // Both branches use the same action and differ only in extras: API 26 and later get the
    // package under the android.provider.extra.APP_PACKAGE key, older releases get the package and
    // uid under app_package and app_uid.
    if(Build.VERSION.SDK_INT >= 26){
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE",packageName)
    }else{
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", applicationInfo.uid);
    }
    startActivity(intent)
}

fun Context.openFile(path:String, mimeType:String){
    val uri = getFileUri(path)
    val intent = Intent(Intent.ACTION_VIEW)
    // NO_HISTORY keeps the viewer out of the history once the user leaves it, and
    // GRANT_READ_URI_PERMISSION lets the chosen app read the content URI.
    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
    intent.setDataAndType(uri,mimeType)
    val chooser = Intent.createChooser(intent, "Apri file")
    startActivity(chooser)
}

fun Context.openPdf(
    path: String,
    controller: HomeController?,
    bundle: Bundle?
) {
    val uri = getFileUri(path)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        setDataAndType(uri, "application/pdf")
    }

    // When no installed app handles a PDF, the in-app SimplePdfViewerController is pushed with the
    // bundle, not the path; with a null controller nothing opens at all.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        controller?.pushHorizontalBack(
            SimplePdfViewerController(bundle),
            "PDF_VIEWER"
        )
    }

}
