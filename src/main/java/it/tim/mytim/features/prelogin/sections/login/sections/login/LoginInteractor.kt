package it.tim.mytim.features.prelogin.sections.login.sections.login

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.LoginRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.UserManager
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.prelogin.LoginSwitchRepository
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.extensions.isRetryableNetworkError
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class LoginInteractor : SessionInteractor(), KoinComponent {

    private val schedulerProvider: SchedulerProvider by inject()
    private val loginSwitchRepository: LoginSwitchRepository by inject()
    private val userManager: UserManager by inject()
    val signUpRepository: SignUpRepository by inject()
    protected val profileRepository: ProfileRepository by inject()

    fun login(
        requestModel: LoginRequestDTO,
        rememberMe: Boolean,
        enableFingerprint: Boolean,
        c: Context?
    ): Completable =
        Completable.create {
            // This runs inside Completable.create, so the reset and the login call happen on
            // subscription on the io scheduler, not when login() is called. RxJava delivers an
            // exception thrown here as an error to the chain.
            HeaderFactory.resetBusinessId()
            userManager.login(
                requestModel.username,
                requestModel.password,
                requestModel.token
            )
            it.onComplete()
        }.doOnComplete {
            // cleaning CVM data
            Session.cvmCampaignJson = null
            Session.cvmSectionsLoaded = arrayListOf()

            setFingerprintEnabled(enableFingerprint)

            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            sharedManager.preferences.edit().putBoolean("REMEMBER_ME", rememberMe).apply()
        }
            .andThen(loadConsistences())
            .onErrorResumeNext { e: Throwable ->
                // Only non-retryable errors sign out; retryable ones keep the session. The error
                // goes on once the sign-out is done, so a retried login cannot overlap it.
                if (!e.isRetryableNetworkError) {
                    buildLogoutCompletable(c).onErrorComplete().andThen(Single.error<List<ConsistenceLineUiModel>>(e))
                } else {
                    Single.error<List<ConsistenceLineUiModel>>(e)
                }
            }
            .flatMapCompletable {
                resetLoginSection().onErrorComplete()
            }
            .andThen(Completable.create {
                // Inizializza CanvasTokenManager dopo il login utente
                c?.applicationContext?.let { context ->
                    CanvasTokenManager.initialize(context)
                }
                // This completes even when c is null, so a missing context skips
                // CanvasTokenManager setup without failing the login.
                it.onComplete()
            })
            .subscribeOn(schedulerProvider.ioScheduler)

    fun checkAccount(requestModel: CheckAccountRequestDTO) =
        signUpRepository.checkAccount(requestModel)

    open fun loadConsistences(): Single<List<ConsistenceLineUiModel>> {
        // Validation runs before the session is updated, so a response with no usable line raises
        // an error and never reaches the session. A null result from the update becomes a generic
        // NetworkException.
        return profileRepository.getConsistences().mapToNetworkErrors()
            .map(::validateConsistences)
            .map { consistencesResponseModel ->
                updateConsistencesFromResponse(consistencesResponseModel)
                    ?: throw NetworkException(ErrorResponse.genericError())
            }
            .map(::selectLinesFromList)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    fun resetLoginSection(): Completable = loginSwitchRepository.resetLoginSection()

    /**
     * Refreshes the user's session on the server, so the lines read next are current.
     */
    fun refreshLines(): Completable = Completable.fromAction { userManager.refresh() }
        .subscribeOn(schedulerProvider.ioScheduler)

    private fun validateConsistences(response: ConsistencesResponseDTO): ConsistencesResponseDTO {
        // findConsistenceToSelect falls back to any line without CESSATO_13M. So this fails only
        // when sim is null or empty, or when every line's stato contains CESSATO_13M.
        if (response.sim.isNullOrEmpty() || findConsistenceToSelect(response) == null) {
            throw NetworkException(
                ErrorResponse(
                    "Consistences_Error",
                    StringsManager.instance.stringMap?.get("Not_Available_Services_try_to_reload")
                )
            )
        }

        return response
    }

    private fun updateConsistencesFromResponse(response: ConsistencesResponseDTO): List<ConsistenceLineUiModel>? {
        session?.updateConsistences(response, this)
        Session.tiid = response.tiid
        // loadConsistences turns a null list here into a generic error.
        return session.consistences
    }

    private fun selectLinesFromList(data: List<ConsistenceLineUiModel>): List<ConsistenceLineUiModel> {
        // findLineToSelect returns null when every line is CESSATO_13M, and that null is passed on
        // as is.
        selectConsistenceLine(findLineToSelect(data))
        return data
    }

    /**
     * Finds the line to select.
     *
     * With a saved phone number: the line with that number, if it is not CESSATO_13M.
     * Otherwise: the first fixed or mobile line matching the decrypted token (any, if there is no token)
     * that is not CESSATO_13M.
     * In both cases it falls back to the first line that is not CESSATO_13M.
     *
     * @param data List of consistences from API response
     * @return ConsistenceLineUiModel to select
     */
    private fun findLineToSelect(data: List<ConsistenceLineUiModel>): ConsistenceLineUiModel? {
        // The decrypted token is compared with lineNumberRaw. When it is null, any fixed or mobile
        // line qualifies.
        val lineToSelect = decryptedToken
        val savedPhoneNumber = session.userPhoneNumber
        return when {
            savedPhoneNumber != null -> {
                // This checks the state for an exact match with CESSATO_13M, while
                // findConsistenceToSelect rejects any stato that contains it. Example: the saved
                // number is line A, A is CESSATO_13M and B is active, so B is selected.
                data.firstOrNull { it.lineNumberRaw == savedPhoneNumber && it.state != "CESSATO_13M" }
                    ?: data.firstOrNull { it.state != "CESSATO_13M" }
            }

            else -> data.firstOrNull { (it.hasLandline() || it.isMobile) && (lineToSelect == null || it.lineNumberRaw == lineToSelect) && it.state != "CESSATO_13M" }
                ?: data.firstOrNull { it.state != "CESSATO_13M" }
        }
    }

    /**
     * Finds the response line to select by the same rules as [findLineToSelect],
     * skipping lines whose state contains CESSATO_13M.
     */
    private fun findConsistenceToSelect(response: ConsistencesResponseDTO): ConsistencesResponseDTO.Consistences? {
        val lineToSelect = decryptedToken
        val savedPhoneNumber = session.userPhoneNumber
        return when {
            savedPhoneNumber != null -> {
                // With a saved number, the fixed or mobile filter is not applied. The elvis
                // fallback below covers both branches.
                response.sim?.firstOrNull { it.msisdn == savedPhoneNumber && it.stato?.contains("CESSATO_13M") != true }
            }

            else -> response.sim?.firstOrNull { (it.isFixedLine() || it.isMobileLine()) && (lineToSelect == null || it.msisdn == lineToSelect) && it.stato?.contains("CESSATO_13M") != true }
        } ?: response.sim?.firstOrNull { it.stato?.contains("CESSATO_13M") != true }
    }

    /**
     * Errors other than NetworkException reach the caller as a generic NetworkException.
     */
    private fun <T : Any> Single<T>.mapToNetworkErrors(): Single<T> = onErrorResumeNext { e: Throwable ->
        Single.error(e as? NetworkException ?: NetworkException(ErrorResponse.genericError()))
    }

}
