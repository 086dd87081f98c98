/*
 * Sends user identities and page properties to the Collect SDK, gated by user consent and a remote
 * on/off flag. initialize builds the SDK options, may start the SDK, and then sets or clears the
 * hashed identities. setCellNumber and sendPageProperties rely on the consent and email that
 * initialize stored in this object's fields. SDK calls run inside runCatching, which only logs
 * their failures.
 */
package it.tim.mytim.tracking

import android.content.Context
import com.zeotap.collect.Collect
import com.zeotap.collect.CollectOptions
import io.reactivex.Completable
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.extensions.addItalianPrefix
import it.tim.mytim.extensions.getDeviceId
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.sha256Hash
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object CdPTracking : KoinComponent {

    private val TAG = CdPTracking::class.java.simpleName

    /**
     * Written by initialize; read by sendPageProperties and setCellNumber. It stays false until
     * initialize runs.
     */
    private var consentGiven = false

    /**
     * Read once and then kept; clearUserData does not reset it.
     */
    private var adId: String? = null
    private var email: String? = null
    private var cellNumber: String? = null

    fun initializeAsync(): Completable {
        // Clears identities first, then initializes as if consent were given; onErrorComplete
        // turns any error into a normal completion.
        return Completable.create {
            clearUserData()
            initialize(true)
            it.onComplete()
        }.onErrorComplete()
    }

    fun clearUserData() {
        email = null
        cellNumber = null
        runCatching {
            Collect.getInstance()?.unsetUserIdentities()
        }.onFailure {
            Timber.tag(TAG).v(it)
        }
    }

    fun initialize(userConsent: Boolean) {
        val context: Context by inject()
        if (adId == null) {
            // Through a nullable receiver, so the app's extension is called, not the platform's virtual device id.
            adId = (context as Context?).getDeviceId()
        }

        val userManager: UserManager by inject()
        // Null when the current user is not an AuthenticatedUser, which sends the code below to
        // the branch that unsets identities.
        email = (userManager.getUser() as? AuthenticatedUser)?.username
        consentGiven = userConsent

        // optOut mirrors consent, so without consent the SDK is built opted out.
        val collectOptions = CollectOptions.builder(context.applicationContext)
            .credential("YOUR_COLLECT_CREDENTIAL")
            .enableLogging(false)
            .optOut(!userConsent)
            .useConsent(false)
            .build()

        runCatching {
            // Example: a missing map or key gives an empty string, which becomes "Y" and so counts
            // as enabled.
            val stringsManager: StringsManager by inject()
            // Collection stays enabled unless the remote flag says otherwise
            if (stringsManager.getStringMap()?.get("Cdp_Enabled").orEmpty()
                    .ifBlank { "Y" }.isAffirmative()
            ) {
                Collect.init(collectOptions)
            }
        }.onFailure {
            Timber.tag(TAG).v(it)
        }

        // Identity values go through sha256Hash before sending. The cell number is first passed
        // through addItalianPrefix and is included only if setCellNumber ran earlier.
        if (userConsent && email != null) {
            runCatching {
                Collect.getInstance()?.setUserIdentities(
                    mutableMapOf(
                        "adId" to adId,
                        "email" to email.sha256Hash()
                    ).apply {
                        cellNumber?.let {
                            put("cellno", it.addItalianPrefix().sha256Hash())
                        }
                    }.toMap()
                )
            }.onFailure {
                Timber.tag(TAG).v(it)
            }
        } else {
            runCatching {
                Collect.getInstance()?.unsetUserIdentities()
            }.onFailure {
                Timber.tag(TAG).v(it)
            }
        }
    }

    fun sendPageProperties(data: Map<String, String>) {
        // Page properties are dropped unless the last initialize call passed consent.
        if (consentGiven) {
            runCatching {
                Collect.getInstance()?.setPageProperties(data)
            }.onFailure {
                Timber.tag(TAG).v(it)
            }
        }
    }

    fun setCellNumber(msisdn: String) {
        cellNumber = msisdn
        // The number is stored before this check, so a later initialize with consent still
        // includes it even if nothing is sent now.
        if (consentGiven && email != null) {
            runCatching {
                Collect.getInstance()?.setUserIdentities(
                    mapOf(
                        "adId" to adId,
                        "email" to email.sha256Hash(),
                        "cellno" to msisdn.addItalianPrefix().sha256Hash()
                    )
                )
            }.onFailure {
                Timber.tag(TAG).v(it)
            }
        } else {
            runCatching {
                Collect.getInstance()?.unsetUserIdentities()
            }.onFailure {
                Timber.tag(TAG).v(it)
            }
        }
    }
}
