package it.tim.data.repositories

import kotlinx.coroutines.sync.Mutex

/**
 * One lock around starting the legacy MAS engine, so two callers never start it at once.
 */
object MutexProvider {
    private val masMutex = Mutex()

    @Volatile
    var masStarted: Boolean = false
        private set

    fun getMasMutex(): Mutex = masMutex

    fun onMasStarted() {
        masStarted = true
    }
}
