/*
 * Wraps the AndroidX biometric library: it checks whether strong biometrics can be used, builds a
 * BiometricPrompt whose callbacks forward to caller lambdas, and builds the PromptInfo that the
 * prompt is shown with. The two builders are separate, so a caller creates the prompt once and
 * passes a PromptInfo when starting authentication.
 */
package it.tim.mytim.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

object BiometricHelper {
    @JvmStatic
    fun isBiometricAvailable(context: Context?): Boolean {
        // A null context gives false. Any canAuthenticate result other than BIOMETRIC_SUCCESS also
        // gives false, such as missing hardware or no enrolled biometrics.
        return context?.let {
            val biometricManager = BiometricManager.from(it)
            biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            ) == BiometricManager.BIOMETRIC_SUCCESS
        } ?: false
    }

    fun createBiometricPrompt(
        activity: AppCompatActivity,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        onFailed: () -> Unit,
        onError: (Int, String) -> Unit
    ): BiometricPrompt {
        // The main executor makes all three lambdas run on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)

        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                onError(errorCode, errString.toString())
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // This fires on a rejected attempt while the prompt stays open. Terminal
                // conditions, including cancellation, arrive through onError instead.
                onFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSuccess(result)
            }
        }

        return BiometricPrompt(activity, executor, authenticationCallback)
    }

    fun createPromptInfo(
        authenticators: Int,
        title: String,
        message: String,
        cancelButton: String
    ): BiometricPrompt.PromptInfo {
        // The library's build rejects negative button text when DEVICE_CREDENTIAL is among the
        // authenticators, so callers passing that flag make this throw.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(message)
            .setAllowedAuthenticators(authenticators)
            .setNegativeButtonText(cancelButton)
            .build()
    }
}
