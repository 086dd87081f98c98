/*
 * Unzips a saved file, given as the FileModel that SaveZipResponse emits, and passes on
 * FileHelper's Boolean result.
 */
package it.tim.data.repositories.splash

import io.reactivex.SingleSource
import it.tim.mytim.core.FileHelper
import it.tim.mytim.files.FileModel

internal class ZipFileChecker(
    private val fileHelper: FileHelper,
) {
    fun checkFile(saveResult: FileModel): SingleSource<out Boolean> {
        return fileHelper.unzipFile(saveResult)
    }
}
