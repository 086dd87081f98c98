/*
 * Synchronous user store: saveUser returns a Boolean result and getUser returns a non-null User.
 */
package it.tim.domain.repositories

import it.tim.domain.models.User

interface UserRepository {
    fun saveUser(newUser: User): Boolean
    fun getUser(): User
    fun isLoggedIn(): Boolean
}
