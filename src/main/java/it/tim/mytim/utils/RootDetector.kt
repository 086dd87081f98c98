/*
 * Decides whether the app is running on a rooted, emulated or instrumented device by combining
 * independent checks that each return a Boolean: build tags, known superuser and root-manager
 * package names, su file paths, shell lookups for su, emulator build properties, running service
 * names and frida traces in the process. isDeviceRooted is the entry point; it ORs the checks in a
 * fixed order and stops at the first true one. Shell-based checks start a child process and
 * destroy it in finally. Package and service checks need a Context, taken from the argument or
 * else from AppFactory, and report false when neither yields one.
 */
package it.tim.mytim.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import it.tim.mytim.core.AppFactory
import it.tim.mytim.extensions.requirePackageInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import timber.log.Timber

object RootDetector {

    /**
     * Logging tag shared by every Timber call in this object; it resolves to the simple class
     * name.
     */
    val tag = RootDetector::class.java.simpleName

    /**
     * Checks if the device is possibly running with rootin' privileges
     */
    fun isDeviceRooted(appContext: Context? = null): Boolean {
        // Logs seven check results at error level before deciding. These calls run the checks
        // once, and the return expression runs most of them again, so the shell commands can start
        // twice in one call.
        Timber.tag(tag).e(
            "TestKeys: %s\nOtaCertificates: %s\nRootedApks: %s\nDangerousApks: %s\n" +
                "SUBinaries: %s\nSuCommand: %s\nSuCommanV2: %s",
            hasTestKeys(),
            hasOtaCertsFile(),
            hasSuperuserApps(appContext),
            hasRootManagerApps(appContext),
            hasSuBinaryFile(),
            hasSuViaWhich(),
            hasSuViaXbinWhich(),
        )
        // Short-circuit OR: property, package and file checks come first, and the process scans in
        // hasFridaTraces (ps, grep, stack trace) only run when every earlier check is false.
        return hasTestKeys() ||
            hasSuperuserApps(appContext) ||
            hasRootManagerApps(appContext) ||
            hasSuBinaryFile() ||
            hasSuViaWhich() ||
            hasSuViaXbinWhich() ||
            isEmulator() ||
            hasSuperuserProcess(appContext) ||
            hasFridaTraces()
    }

    /**
     * Build.TAGS can be null, which yields false; the match ignores case, so "Test-Keys" also
     * counts.
     */
    fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys", ignoreCase = true) ?: false

    fun hasOtaCertsFile(): Boolean {
        // Only tests whether the file exists; isDeviceRooted logs this value but leaves it out of
        // its result.
        val otacertsPath = "/etc/security/otacerts.zip"
        return File(otacertsPath).exists()
    }

    /**
     * Returns true at the first name in superuserPackages that the package manager knows; a null
     * context skips the loop and gives false.
     */
    fun hasSuperuserApps(appContext: Context?): Boolean {
        val context = appContext ?: AppFactory.getContext()
        val packageManager = context?.packageManager
        context?.let {
            for (packageName in RootDetectorConstants.superuserPackages) {
                try {
                    // Reaching the return means the lookup did not throw; a NameNotFoundException
                    // is logged and the loop moves to the next name.
                    packageManager!!.requirePackageInfo(packageName, 0)
                    return true
                } catch (e: PackageManager.NameNotFoundException) {
                    Timber.tag(tag).e(e)
                }
            }
        }
        return false
    }

    /**
     * Same lookup as hasSuperuserApps over rootManagerPackages; a name present in both lists is
     * looked up by both methods.
     */
    fun hasRootManagerApps(appContext: Context?): Boolean {
        val context = appContext ?: AppFactory.getContext()
        val packageManager = context?.packageManager
        context?.let {
            for (packageName in RootDetectorConstants.rootManagerPackages) {
                try {
                    packageManager!!.requirePackageInfo(packageName, 0)
                    return true
                } catch (e: PackageManager.NameNotFoundException) {
                    Timber.tag(tag).e(e)
                }
            }
        }
        return false
    }

    /**
     * Existence test only: the list also holds a directory and an APK path, and File.exists is
     * true for either kind.
     */
    fun hasSuBinaryFile(): Boolean {
        for (path in RootDetectorConstants.suBinaryPaths) {
            if (File(path).exists()) return true
        }
        return false
    }

    /**
     * Runs which su through the PATH; any output line means su was found. Empty output gives
     * false, and so does any Throwable, such as which being absent.
     */
    fun hasSuViaWhich(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            BufferedReader(InputStreamReader(process.inputStream))
                .use { reader -> reader.readLine() != null }
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    fun hasSuViaXbinWhich(): Boolean {
        var process: Process? = null
        return try {
            // Same as hasSuViaWhich, but which is called by the absolute path in whichCommand, so
            // the result does not depend on the PATH.
            process = Runtime.getRuntime().exec(RootDetectorConstants.whichCommand)
            BufferedReader(InputStreamReader(process.inputStream))
                .use { reader -> reader.readLine() != null }
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * Scans running services for process names containing "supersu" or "superuser",
     * case-sensitive. A missing ActivityManager, from a null context or a failed cast, gives
     * false.
     */
    fun hasSuperuserProcess(appContext: Context?): Boolean {
        val context = appContext ?: AppFactory.getContext()
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.let {
            // Asks for at most 300 services; on recent Android versions getRunningServices returns
            // only the caller's own services, so this list may be short.
            val processes = it.getRunningServices(300)
            processes?.forEach { runningServiceInfo ->
                if (runningServiceInfo.process.contains("supersu") || runningServiceInfo.process.contains("superuser")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs four probes in order and returns at the first hit: a frida-server process in ps output,
     * "frida.server" in this process's memory map text, a grep for frida-agent in the same map,
     * and frida class names on the current call stack.
     */
    fun hasFridaTraces(): Boolean {
        if (hasFridaServerProcess()) {
            return true
        }

        // readFileText returns null only for null arguments and an empty string for a missing
        // file; both lead to no match below.
        val mapsRaw = readFileText("/proc/self/", "maps")
        val lines = mapsRaw?.split("[\r\n]+") ?: emptyList()
        for (line in lines) {
            if (line.contains("frida.server", true))
                return true
        }

        // Check memory segments for the frida agent
        var process: Process? = null
        try {
            // grep exits with 0 only when a line matched, so exit value 0 means frida-agent
            // appears in the map. waitFor must come first, because exitValue throws while the
            // process is still running.
            process = Runtime.getRuntime().exec("grep frida-agent /proc/self/maps")
            process.waitFor()
            if (process.exitValue() == 0) {
                return true
            }
        } catch (e: Exception) {
            Timber.tag(tag).e(e)
        } finally {
            process?.destroy()
        }

        // Look for frida frames in the stack trace of a thrown exception
        try {
            // Throwing and catching here captures the live call stack; any class name containing
            // "frida", ignoring case, counts as a hit. The exception message is never inspected.
            throw Exception("/whatever")
        } catch (e: Exception) {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            val elements = e.stackTrace
            for (element in elements) {
                val clazz = element.className
                if (clazz.contains("frida", true)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Reads the whole file as UTF-8 text in chunks of up to 10000 bytes. Null arguments give null
     * and a missing file gives an empty string; read errors are not caught and reach the caller.
     */
    fun readFileText(dir: String?, file: String?): String? {
        if (null == file || null == dir) return null
        val sb = StringBuilder()
        val f = File(dir, file)
        if (f.exists()) {
            FileInputStream(f).use {
                val bytes = ByteArray(10000)
                var l: Int
                // read returns -1 at end of stream; l holds each chunk's byte count so only the
                // filled bytes are decoded.
                while ((it.read(bytes).also { l = it }) != -1) {
                    val str = String(bytes, 0, l, Charsets.UTF_8)
                    sb.append(str)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Runs ps, reads all of its stdout into a string, then searches it for "frida-server" ignoring
     * case. Exceptions are logged and give false; the finally block destroys the process on every
     * path.
     */
    fun hasFridaServerProcess(): Boolean {
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("ps")
            val output = BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                val buffer = CharArray(4096)
                val output = StringBuffer()

                while (true) {
                    val read = reader.read(buffer)
                    // A read of -1 marks end of stream; 0 is treated as the end too.
                    if (read <= 0) {
                        break
                    }
                    output.append(buffer, 0, read)
                }

                // Waits for ps to exit only after its output is drained, so a full pipe cannot
                // block it.
                process.waitFor()
                output.toString()
            }
            return output.contains("frida-server", true)
        } catch (e: Exception) {
            Timber.tag(tag).e(e)
        } finally {
            process?.destroy()
        }
        return false
    }

    /**
     * && binds tighter than ||, so BRAND and DEVICE must both start with "generic", while any one
     * of the other property tests is enough. The PRODUCT test for "sdk" already matches every
     * product containing "sdk_google", "google_sdk", "sdk_x86" or "sdk_gphone64_arm64".
     */
    fun isEmulator(): Boolean =
        Build.BRAND.startsWith("generic") &&
            Build.DEVICE.startsWith("generic") ||
            Build.FINGERPRINT.run { startsWith("generic") || startsWith("unknown") } ||
            Build.HARDWARE.run { contains("goldfish") || contains("ranchu") } ||
            Build.MODEL.run {
                contains("google_sdk") ||
                    contains("Emulator") ||
                    contains("Android SDK built for x86")
            } ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.PRODUCT.run {
                contains("sdk_google") ||
                    contains("google_sdk") ||
                    contains("sdk") ||
                    contains("sdk_x86") ||
                    contains("sdk_gphone64_arm64") ||
                    contains("vbox86p") ||
                    contains("emulator") ||
                    contains("simulator")
            }

    /**
     * Fixed lists read by the checks above; their order only sets how early a loop stops, not its
     * result.
     */
    object RootDetectorConstants {

        val suBinaryPaths: List<String> =
            listOf(
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/system/su",
                "/system/bin/.ext/.su",
                "/system/app/Superuser.apk",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
                "/system/xbin/daemonsu",
                "/system/etc/init.d/99SuperSUDaemon",
                "/dev/com.koushikdutta.superuser.daemon/",
            )

        val superuserPackages: List<String> =
            listOf(
                "com.noshufou.android.su",
                "com.thirdparty.superuser",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.noshufou.android.su.elite",
                "com.yellowes.su",
                "com.topjohnwu.magisk",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine",
            )

        val rootManagerPackages: List<String> =
            listOf(
                "com.koushikdutta.rommanager",
                "com.koushikdutta.rommanager.license",
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.ramdroid.appquarantine",
                "com.ramdroid.appquarantinepro",
                "com.android.vending.billing.InAppBillingService.COIN",
                "com.chelpus.luckypatcher",
            )

        /**
         * Argument array for exec, so no shell parsing takes place; read by hasSuViaXbinWhich.
         */
        val whichCommand: Array<String> = arrayOf("/system/xbin/which", "su")
    }
}
