/*
 * Keeps accessibility key-value strings in an in-memory map and fills it from JSON. loadLastValues
 * reads the saved file under the app's files directory, or the bundled asset when that file is
 * missing. save writes a response body to that file and loads the same text. readStoredValue only
 * sees values after one of these Completables has run.
 */
package it.tim.data.datasources.local

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.LocalAccessibilityRepository
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.util.Collections
import okhttp3.ResponseBody

class LocalAccessibilityRepositoryImpl(
    private val gson: Gson,
    private val context: Context
) : LocalAccessibilityRepository {

    /**
     * Wrapped as synchronized so writes from the loading Completables and reads through
     * readStoredValue don't interleave.
     */
    private val cache = Collections.synchronizedMap(mutableMapOf<String, String>())

    /**
     * @see [LocalAccessibilityRepository.readStoredValue]
     */
    override fun readStoredValue(key: String): String? {
        // Returns null for a key never loaded, or before any load has completed.
        return cache[key]
    }

    /**
     * @see [LocalAccessibilityRepository.loadLastValues]
     */
    override fun loadLastValues(): Completable {
        return Completable.create { completableEmitter ->
            loadLastValues(completableEmitter)
        }
    }

    /**
     * @see [LocalAccessibilityRepository.save]
     */
    override fun save(data: ResponseBody): Completable {
        return Completable.create { completableEmitter ->
            saveResponse(data, completableEmitter)
        }
    }

    private fun loadLastValues(completableEmitter: CompletableEmitter) {
        // Any failure here, including a missing asset or malformed JSON, is caught and only
        // logged.
        val result = runCatching {
            val saveDir = File(context.filesDir, "accessibility")
            val saveFile = File(saveDir, "accessibility.json")
            // Falls back to the bundled asset when no saved file exists
            val mapping = if ((saveDir.exists() || saveDir.mkdirs()) && saveFile.exists()) {
                FileReader(saveFile).use { gson.fromJson<Map<String, String>>(it, FileMappingToken().type) }
            } else {
                context.assets.open("accessibility.json", AssetManager.ACCESS_STREAMING).use { input ->
                    InputStreamReader(input).use { gson.fromJson<Map<String, String>>(it, AssetMappingToken().type) }
                }
            }
            // putAll merges: keys already present are overwritten, and keys absent from this
            // mapping are kept.
            cache.putAll(mapping)
        }
        if (result.isSuccess) {
            DataModuleLogger.logDebug(TAG, "Inserted ${cache.size} values")
        } else {
            DataModuleLogger.logInfo(TAG, "Failed loading defaults", result.exceptionOrNull())
        }
        // Completes even after a failure, so subscribers never see an error from this load.
        completableEmitter.onComplete()
    }

    private fun saveResponse(data: ResponseBody, completableEmitter: CompletableEmitter) {
        val originalFile = File(context.filesDir, "accessibility")
        if (originalFile.exists() || originalFile.mkdirs()) {
            // string() consumes the body, so the text is kept in json for both the write and the
            // parse.
            val json = data.string()
            // A failed write is logged and its partial file removed; the values are still read from the response
            runCatching {
                FileOutputStream(File(originalFile, "accessibility.json")).use { output ->
                    output.write(json.toByteArray())
                    output.flush()
                }
            }.onFailure {
                DataModuleLogger.logInfo(TAG, "Failed saving values", it)
                File(originalFile, "accessibility.json").delete()
            }
            // Parse errors here are not caught, so Completable.create turns them into onError.
            val mapping = gson.fromJson<Map<String, String>>(json, SaveMappingToken().type)
            cache.putAll(mapping)
            DataModuleLogger.logDebug(TAG, "Inserted ${cache.size} values")
            return completableEmitter.onComplete()
        }
        // Reached only when the directory can neither be found nor created; Completable.create
        // delivers it as onError.
        throw NetworkException(ErrorResponse.unknownError())
    }

    companion object {
        private val TAG = LocalAccessibilityRepositoryImpl::class.java.simpleName
    }

}
