/*
 * Local store for accessibility data that saves a raw response body, reads values by key
 * synchronously and reloads last values.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import okhttp3.ResponseBody

interface LocalAccessibilityRepository {

    fun save(data: ResponseBody): Completable
    fun readStoredValue(key: String): String?
    fun loadLastValues(): Completable
}
