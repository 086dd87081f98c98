/*
 * Looks up package info only to throw NameNotFoundException for an absent package; API 33 and
 * above pass the flags as PackageInfoFlags.
 */
package it.tim.mytim.extensions

import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.requirePackageInfo(packageName: String, flags: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
}
