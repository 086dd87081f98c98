/*
 * Exposes the remote accessibility file as an RxJava Single by fetching one fixed address through
 * the suspending data source.
 */
package it.tim.data.repositories.accessibility

import io.reactivex.Single
import it.tim.data.datasources.remote.accessibility.RemoteAccessibilityDataSource
import it.tim.domain.repositories.RemoteAccessibilityRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody

class RemoteAccessibilityRepositoryImpl(
    private val dataSource: RemoteAccessibilityDataSource
) : RemoteAccessibilityRepository {

    override fun getRemoteAccessibilityData(): Single<ResponseBody> =
        Single.fromCallable {
            // runBlocking turns the suspend call into a plain callable. With no scheduler applied
            // here, the fetch blocks whichever thread subscribes.
            runBlocking {
                dataSource.fetchAccessibilityFile(
                    "https://assets.example/accessibility.json"
                )
            }
        }
}
