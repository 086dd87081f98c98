/*
 * Writes a downloaded response body to the configured file name and directory through FileHelper,
 * then emits the saved file's model.
 */
package it.tim.data.repositories.splash

import io.reactivex.SingleSource
import it.tim.mytim.core.FileHelper
import it.tim.mytim.files.FileModel
import okhttp3.ResponseBody

internal class SaveZipResponse(
    private val fileHelper: FileHelper,
    private val fileName: String,
    private val directory: String,
) {
    fun saveResponse(result: ResponseBody): SingleSource<out FileModel> {
        return fileHelper.saveResponseToFile(result, fileName, directory)
    }
}
