/*
 * Fetches accessibility data as a raw OkHttp ResponseBody, the same type
 * LocalAccessibilityRepository.save accepts.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import okhttp3.ResponseBody

interface RemoteAccessibilityRepository {

    fun getRemoteAccessibilityData(): Single<ResponseBody>
}
