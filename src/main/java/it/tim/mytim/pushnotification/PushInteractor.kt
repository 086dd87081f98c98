/*
 * Builds a device payload for push notifications and sends it to a push repository to register,
 * update on login, unregister on logout or acknowledge. Register, login and logout each fetch a
 * Firebase messaging token as a Single, combine it with device data into a PushRequestDTO, and
 * pass that to the matching repository call. The device id lives in shared preferences, encrypted
 * under an encrypted key, and is created on first use.
 */
package it.tim.mytim.pushnotification

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.PushRepository
import it.tim.mytim.core.BaseInteractor
import it.tim.mytim.extensions.areNotificationsEnabled
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.ValidationUtils
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

class PushInteractor : BaseInteractor(), KoinComponent {

    companion object {
        private val TAG: String = PushInteractor::class.java.simpleName
    }

    private fun getOperatorName(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.networkOperatorName?.takeIf { it.isNotBlank() }
    }

    /**
     * Turns the Firebase task callbacks into emitter signals. A null token, a failure, a
     * cancellation or an exception thrown here all become a generic NetworkException. After the
     * first signal the emitter reports disposed, so any other listener firing for the same task
     * emits nothing.
     */
    private fun requestFcmToken(emitter: SingleEmitter<String>) {
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!emitter.isDisposed) {
                        if (task.isSuccessful) {
                            val token: String? = task.result
                            if (token != null) {
                                emitter.onSuccess(token)
                            } else {
                                emitter.onError(NetworkException(ErrorResponse.generic()))
                            }
                        } else {
                            emitter.onError(NetworkException(ErrorResponse.generic()))
                        }
                    }
                }
                .addOnFailureListener {
                    if (!emitter.isDisposed) {
                        emitter.onError(NetworkException(ErrorResponse.generic()))
                    }
                }
                .addOnCanceledListener {
                    if (!emitter.isDisposed) {
                        emitter.onError(NetworkException(ErrorResponse.generic()))
                    }
                }
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(NetworkException(ErrorResponse.generic()))
            }
        }
    }

    /**
     * Koin resolves this the first time repository is read, not when the interactor is built.
     */
    private val repositoryLazy = inject<PushRepository>()

    private val repository: PushRepository
        get() = repositoryLazy.value

    private fun isOnline(context: Context): Boolean = context.areNotificationsEnabled()

    fun createRequestModel(): Single<PushRequestDTO> {

        // The context is resolved when the Single is built, but the device fields are read later
        // inside map, once the token arrives.
        val context: Context = get()

        return fetchFirebaseToken().map { token ->

            val deviceId = getDeviceId()
            val osVersion = "${Build.VERSION.SDK_INT}"
            val brand = Build.MODEL
            val mobile = Build.MANUFACTURER
            val network = getOperatorName(context)
            // The notifications-enabled state is sent as "Y" or "N".
            val enable = if (isOnline(context)) "Y" else "N"
            val linee = emptyList<PushRequestDTO.LinesDTO>()

            // The arguments are positional, so their order must match the PushRequestDTO
            // constructor. deviceId and network may be null.
            PushRequestDTO(
                linee,
                enable,
                network,
                mobile,
                brand,
                osVersion,
                "Android",
                "7.2.4",
                "MYTIM",
                token,
                deviceId
            )

        }
    }

    /**
     * On the first call this creates a random UUID, stores it encrypted and returns it in plain
     * form. Later calls return the stored value after decrypting it. Any exception is logged and
     * null is returned.
     */
    fun getDeviceId(): String? {
        try {
            // The device id is stored encrypted, under an encrypted preference key
            val aesKey = ValidationUtils.encryptAes(
                "AES_KEY_PLACEHOLDER",
                FormatUtils.getDeviceIdKey()
            )

            var deviceId: String? = sharedManager.preferences.getString(aesKey, null)

            // A missing entry means no id has been saved yet. Once apply persists the new one,
            // later calls reuse it.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
                val encryptedDeviceId = ValidationUtils.encryptAes(
                    "AES_KEY_PLACEHOLDER",
                    deviceId
                )

                sharedManager.preferences
                    .edit()
                    .putString(aesKey, encryptedDeviceId)
                    .apply()

            } else {
                deviceId = ValidationUtils.decryptAes(
                    "AES_KEY_PLACEHOLDER",
                    deviceId.toByteArray()
                )
            }

            return deviceId

        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
        }
        return null
    }

    /**
     * The token request only starts when the Single is subscribed, and it runs again for each
     * subscriber.
     */
    fun fetchFirebaseToken(): Single<String> = Single.create { emitter ->
        requestFcmToken(emitter)
    }

    /**
     * Errors from the token fetch or the update reach the caller.
     */
    fun login(): Completable =
        createRequestModel()
            .flatMapCompletable { requestModel -> repository.updatePush(requestModel) }

    /**
     * Any error is swallowed, including a failed token fetch, so logout always completes.
     */
    fun logout(): Completable =
        createRequestModel()
            .flatMapCompletable { requestModel -> repository.unregisterPush(requestModel) }
            .onErrorComplete()

    fun register(): Completable =
        createRequestModel()
            .flatMapCompletable { requestModel -> repository.registerPush(requestModel) }

    /**
     * Goes straight to the repository, with no token fetch and no device data.
     */
    fun acknowledge(numLinea: String, request: PushAckRequestDTO): Completable =
        repository.acknowledgePush(numLinea, request)

}
