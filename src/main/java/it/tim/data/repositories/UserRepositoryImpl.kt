/*
 * Persists the authenticated user as JSON in shared preferences under the "auth_state" key and
 * reads it back through Gson. Every read or edit here locks on the userDataSource object, so these
 * methods never interleave on the same instance. Saving an anonymous user writes nothing and
 * removes the stored entry, and reading returns whatever toUser makes of the parsed DTO, or of
 * null.
 */
package it.tim.data.repositories

import androidx.core.content.edit
import com.google.gson.JsonSyntaxException
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.local.dto.UserDTO
import it.tim.data.exceptions.ParsingException
import it.tim.data.extensions.toUser
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.User
import it.tim.domain.repositories.UserRepository
import kotlin.reflect.full.createInstance

private const val NO_DATA_AVAILABLE = ""

class UserRepositoryImpl(private val userDataSource: UserDataSource) : UserRepository {

    companion object {

        private val TAG = UserRepositoryImpl::class.java.simpleName
    }

    override fun saveUser(newUser: User): Boolean {

        return when (newUser) {
            is AuthenticatedUser -> {

                runCatching {

                    val preferenceKey = PreferencesDataSource.Key<UserDTO>("auth_state")
                    // Only these five fields are stored, and getUser rebuilds the user from them
                    // alone.
                    val user = UserDTO(
                        username = newUser.username,
                        accessToken = newUser.accessToken,
                        refreshToken = newUser.refreshToken,
                        expiration = newUser.expiration,
                        scopes = newUser.scopes
                    )

                    synchronized(userDataSource) {
                        // The core-ktx edit applies asynchronously by default, so isSuccess below
                        // only means building the edit threw nothing, not that the disk write
                        // finished.
                        userDataSource.sharedPreferences.edit {
                            putString(preferenceKey.keyName, userDataSource.gson.toJson(user))
                        }
                    }
                }.isSuccess
            }
            is AnonymousUser -> isLoggedIn()
            else -> false
        }
    }

    /**
     * Despite the name, this clears the stored user and returns true unless the edit throws. It
     * never reads whether a user exists.
     */
    override fun isLoggedIn(): Boolean {

        return runCatching {
            val preferenceKey = PreferencesDataSource.Key<UserDTO>("auth_state")
            synchronized(userDataSource) {
                userDataSource.sharedPreferences.edit {
                    remove(preferenceKey.keyName)
                }
            }
        }.isSuccess
    }

    override fun getUser(): User {

        val preferenceKey = PreferencesDataSource.Key<UserDTO>("auth_state")
        val user: UserDTO?

        synchronized(userDataSource) {

            user = if (userDataSource.sharedPreferences.contains(preferenceKey.keyName)) {
                // Any failure while reading or parsing the stored user yields no user
                try {

                    userDataSource.sharedPreferences.getString(preferenceKey.keyName, NO_DATA_AVAILABLE)?.let { userJson ->
                        try {
                            // Gson returns null for empty input. createInstance then needs a
                            // UserDTO constructor whose parameters are all optional, and it throws
                            // otherwise, which the outer catch turns into null.
                            userDataSource.gson.fromJson(userJson, UserDTO::class.java) ?: UserDTO::class.createInstance()
                        } catch (e: JsonSyntaxException) {
                            // This is rethrown as ParsingException but caught at once by the
                            // enclosing catch, so callers only ever see a null user.
                            throw ParsingException(e.message, e.cause)
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

        // A missing key, a failed read and a failed parse all reach toUser as the same null.
        return user.toUser()
    }
}
