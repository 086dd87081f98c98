/*
 * Declares one call that yields assistance data for a user type, a line kind and a native-user
 * flag.
 */
package it.tim.domain.repositories.assistance

import io.reactivex.Single
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.common.UserType

interface AssistanceRepository {
    /**
     * mobileLine and isNativeUser are adjacent Booleans, so named arguments keep them from being
     * swapped unnoticed.
     */
    fun getAssistanceData(
        userType: UserType,
        mobileLine: Boolean,
        isNativeUser: Boolean
    ): Single<AssistanceDataUiModel>
}
