/*
 * Picks which login section to show and records that the chooser was dismissed. resetLoginSection
 * stores true under "login_chooser", and from then on switchLogin returns LOGIN_ACCESS. Both run
 * on the IO scheduler, and appDataSource comes from Koin injection rather than the constructor.
 */
package it.tim.data.repositories.prelogin

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.domain.models.prelogin.LoginSection
import it.tim.domain.repositories.prelogin.LoginSwitchRepository
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginSwitchRepositoryImpl(
    private val schedulerProvider: SchedulerProvider
) : LoginSwitchRepository, KoinComponent {
    private val appDataSource: AppDataSource by inject()

    override fun switchLogin(loginUiModel: LoginUiModel): Single<LoginSection> {
        return Single.fromCallable {
            // The chooser is shown only when nothing else decides the login flow and it was not already dismissed
            val shouldSkipChooser = loginUiModel.run {
                // One trigger is enough; credentials count only as a pair, so username "a" with a
                // blank password does not skip, but adding a non-blank password does.
                loginFromWidget || goToResetPsw || deeplinkFromWidget ||
                        !deepLinkUri.isNullOrBlank() || !section.isNullOrBlank() ||
                        (!username.isNullOrBlank() && !password.isNullOrBlank()) ||
                        appDataSource.get(PreferencesDataSource.Key<Boolean>("login_chooser")) == true
            }

            if (shouldSkipChooser) {
                return@fromCallable LoginSection.LOGIN_ACCESS
            }

            // With no skip trigger, a preset loginSection wins, and null falls back to CHOOSER.
            loginUiModel.loginSection ?: LoginSection.CHOOSER
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun resetLoginSection(): Completable {
        return Completable.fromCallable {
            appDataSource.set(PreferencesDataSource.Key<Boolean>("login_chooser"), true)
            // Completable.fromCallable ignores this returned value; only the set call completing
            // without an exception matters.
            Completable.complete()
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
