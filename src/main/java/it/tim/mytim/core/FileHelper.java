/*
 * Saves downloaded response bodies into the app's external Downloads directory, unpacks zip
 * archives into that same directory, and turns files there into content URIs through the
 * FileProvider authority made of the package name plus ".fileprovider". Each public method passes
 * its target path through checkPathTraversal before writing or exposing it. Errors are logged with
 * Timber and become an empty FileModel, a null URI or false instead of being thrown. Each Single
 * is built with Single.just after the work has already run on the calling thread.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import io.reactivex.Single;

import it.tim.mytim.exceptions.ZipDownloadException;
import it.tim.mytim.files.FileModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class FileHelper {

    public static final String logTag = "FileHelper";

    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * Both paths are made canonical, so ".." segments are resolved before the comparison, and f
     * must begin with destDir plus a separator. The separator stops a sibling such as "Download2"
     * passing as inside "Download", and makes destDir itself fail. Example: destDir /d/Download
     * with name "../x.pdf" resolves to /d/x.pdf, which throws.
     */
    public final void checkPathTraversal(final File f, final File destDir) throws Exception {
        String canonicalPath = f.getCanonicalPath();
        if (!canonicalPath.startsWith(destDir.getCanonicalPath() + File.separator)) {
            throw new ZipDownloadException(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
        }
    }

    public Uri getDownloadedFileUri(String fileName, Context context) {
        try {
            File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File file = new File(downloadDir, fileName);
            // A missing file yields null without any path check; only an existing file is checked
            // and mapped to a URI.
            if (file.exists()) {
                checkPathTraversal(file, downloadDir);
                return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            }
            return null;
        } catch (Exception e) {
            Timber.tag(logTag).v(e);
            return null;
        }
    }

    /**
     * A null body gives an empty FileModel with no disk access; otherwise the name is fileName +
     * "." + extension, so "bill" and "pdf" write bill.pdf, replacing any file of that name.
     */
    public Single<FileModel> saveResponseToFile(ResponseBody body, String fileName, String extension) {
        if (body == null) {
            return Single.just(new FileModel());
        }
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(downloadDir, fileName + "." + extension);
        try {
            checkPathTraversal(file, downloadDir);
        } catch (Exception e) {
            Timber.tag(logTag).i(e);
            return Single.just(new FileModel());
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] bytes = body.bytes();
            outputStream.write(bytes);
            Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            return Single.just(new FileModel(file, fileUri, fileName, extension));
        } catch (Exception e) {
            Timber.tag(logTag).i(e);
            return Single.just(new FileModel());
        }
    }

    public Single<Boolean> unzipFile(FileModel fileToUnzip) {
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Any exception outside the per-entry copy, such as an unreadable archive, an entry
        // resolving outside the directory or a folder that cannot be created, stops extraction and
        // returns false; entries already written stay on disk.
        try (ZipInputStream zipArchive = new ZipInputStream(new BufferedInputStream(new FileInputStream(fileToUnzip.getFile())))) {
            ZipEntry zipEntry;
            byte[] bytes = new byte[8192];
            while ((zipEntry = zipArchive.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                File unzippedFile = new File(downloadDir, filename);
                checkPathTraversal(unzippedFile, downloadDir);
                // A directory entry is itself the folder to create; a file entry needs its parent,
                // so "a/b/c.txt" works even when the archive lists no "a/b/" entry.
                File parent = zipEntry.isDirectory() ? unzippedFile : unzippedFile.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + parent.getAbsolutePath());
                }
                if (zipEntry.isDirectory()) {
                    continue;
                }
                // A failure on a single entry is logged and the remaining entries are still extracted
                try (FileOutputStream fosInner = new FileOutputStream(unzippedFile)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry through the shared 8192-byte buffer.
                    while ((len = zipArchive.read(bytes)) != -1) {
                        fosInner.write(bytes, 0, len);
                    }
                } catch (Exception e) {
                    Timber.tag(logTag).i(e);
                }
            }
        } catch (Exception e) {
            Timber.tag(logTag).i(e);
            return Single.just(false);
        }
        return Single.just(true);
    }
}
