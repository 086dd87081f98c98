package it.tim.mytim.core

import io.reactivex.Completable
import it.tim.data.datasources.local.UserDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Clears the logged-out user's stored data (the user preferences) as a step of the logout chain.
 */
object UserDataHelper : KoinComponent {

    private val userDataSource: UserDataSource by inject()

    fun createClearUserDataCompletable(): Completable =
        Completable.fromAction { userDataSource.clearAll() }
}
