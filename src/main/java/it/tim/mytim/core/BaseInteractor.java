/*
 * Base class for interactors. It wraps RxJava Singles from Retrofit with a 30-second timeout, a
 * minimum delay of 500 ms and delivery on the main thread, and it maps failures to
 * NetworkException carrying a parsed ErrorResponse. The three error mappers differ on unknown
 * errors: logAndMapError passes them through, mapErrorGeneric turns them into the generic error,
 * and mapErrorWithSession turns them into the network error and adds a CONS_ prefix to codes. An
 * incoming NetworkException with code Expired_Session clears REMEMBER_ME in every mapper. Bill
 * files are copied or written under the app's external Downloads folder, with failures reported as
 * NetworkException.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.ErrorResponseDTO;
import it.tim.data.extensions.ErrorResponseDTOExKt;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class BaseInteractor {

  /**
   * Read from AppFactory when the interactor is constructed, so AppFactory.initialize must already
   * have run.
   */
  public SharedManager sharedManager = AppFactory.getSharedManager();
  public Session session;
  public ResourceManager resourceManager = new AndroidResourceManager();

  public <R extends BaseResponseModel> Single<R> withRetryAndLogging(Single<R> obs) {
    // The response is zipped with a 500 ms timer, so a reply that takes 100 ms is emitted at 500
    // ms, while one that takes 2 s is emitted at 2 s. The timeout sits before the zip and applies
    // only to the request, and a timeout error passes through logAndMapError unchanged.
    return obs
        .timeout(30, TimeUnit.SECONDS)
        .zipWith(Single.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()), (model, l) -> (R) keepResponse(model, l))
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext(this::logAndMapError);
  }

  public <R extends BaseResponseModel> Single<R> withRetryAndTimeout(Single<R> obs) {
    // Same pipeline as withRetryAndLogging, but errors go through mapErrorGeneric, so a timeout
    // becomes the generic NetworkException.
    return obs
        .timeout(30, TimeUnit.SECONDS)
        .zipWith(Single.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()), (model, l) -> (R) keepResponseDelayed(model, l))
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext(this::mapErrorGeneric);
  }


  public <T extends BaseResponseModel> Single<T> mapErrors(Single<T> obs) {
    // Adds no timeout or delay; only the CONS_ error mapping is applied.
    return obs.onErrorResumeNext(this::mapErrorWithSession);
  }

  /**
   * Only the code Expired_Session has an effect, which is to set the stored remember-me flag to
   * false.
   */
  public final void handleSessionExpired(NetworkException ex) {
    String errorCode = ex.getResponse().getCode();
    if ("Expired_Session".equals(errorCode)) {
      sharedManager.getPreferences().edit().putBoolean("REMEMBER_ME", false).apply();
    }
  }

  public final SingleSource logAndMapError(Throwable t) throws Exception {
    Timber.tag("BaseInteractor").v(t);
    // HTTP errors are rebuilt from their error body; parseError falls back to the generic error
    // when the body carries no code.
    if (t instanceof HttpException) {
      HttpException ex = (HttpException) t;
      Response<?> response = ex.response();
      ErrorResponse error = parseError(response.errorBody());
      return Single.error(new NetworkException(error));
    } else if (t instanceof NetworkException) {
      NetworkException ex = (NetworkException) t;
      handleSessionExpired(ex);
      return Single.error(t);
    } else {
      return Single.error(t);
    }
  }

  public final SingleSource mapErrorGeneric(Throwable t) throws Exception {
    if (t instanceof HttpException) {
      HttpException ex = (HttpException) t;
      Response<?> response = ex.response();
      ErrorResponse error = parseError(response.errorBody());
      return Single.error(new NetworkException(error));
    } else if (t instanceof NetworkException) {
      NetworkException ex = (NetworkException) t;
      handleSessionExpired(ex);
      return Single.error(t);
    } else {
      // Anything else, such as a timeout or an I/O failure, becomes the generic error.
      return Single.error(new NetworkException(ErrorResponse.generic()));
    }
  }

  public final SingleSource mapErrorWithSession(Throwable t) throws Exception {
    if (t instanceof HttpException) {
      HttpException ex = (HttpException) t;
      Response<?> response = ex.response();
      ErrorResponse error = parseConsistenceError(response.errorBody());
      return Single.error(new NetworkException(error));
    } else if (t instanceof NetworkException) {
      NetworkException ex = (NetworkException) t;
      handleSessionExpired(ex);
      // An expired session is passed through unchanged, without the CONS_ prefix.
      if ("Expired_Session".equals(ex.getResponse().getCode()))
        return Single.error(t);
      ErrorResponse errorResponse = ex.getResponse();
      // For example, code ABC becomes CONS_ABC, and a null code becomes CONS_Consistences_Error;
      // the original cause is kept.
      String errorCode = "Consistences_Error";
      if (ex.getResponse().getCode() != null)
        errorCode = errorResponse.getCode();

      errorResponse = new ErrorResponse("CONS_" + errorCode, errorResponse.getErrorMessage(), errorResponse.getEmail(), errorResponse.getLine());
      return Single.error(new NetworkException(errorResponse, ex.getCause()));
    } else {
      // Errors other than HTTP and network errors become the network error, not the generic one
      // used by mapErrorGeneric.
      return Single.error(new NetworkException(ErrorResponse.networkError()));
    }
  }

  /**
   * Zip combiner for withRetryAndTimeout; it returns the response and ignores the timer tick, as
   * keepResponse does for withRetryAndLogging.
   */
  public static BaseResponseModel keepResponseDelayed(BaseResponseModel m, Long l) throws Exception {
    return m;
  }

  public static BaseResponseModel keepResponse(BaseResponseModel m, Long l) throws Exception {
    BaseResponseModel r = m;

    return r;
  }


  /**
   * Reads the error body as a string, which consumes it. A missing code gives the network error;
   * otherwise the code gets the CONS_ prefix, so E1 becomes CONS_E1.
   */
  public final ErrorResponse parseConsistenceError(ResponseBody body) throws IOException {
    Gson gson = new GsonBuilder().create();
    ErrorResponseDTO errorDTO = ErrorResponseDTO.evaluate(gson, body.string());

    ErrorResponse error = ErrorResponseDTOExKt.toErrorResponse(errorDTO);
    if (error.getCode() == null)
      return ErrorResponse.networkError();

    return new ErrorResponse("CONS_" + error.getCode(), error.getErrorMessage(), error.getEmail(), error.getLine());

  }

  /**
   * Parses the body the same way as parseConsistenceError, but keeps the code unchanged and falls
   * back to the generic error.
   */
  public final ErrorResponse parseError(ResponseBody body) throws IOException {
    Gson gson = new GsonBuilder().create();
    ErrorResponseDTO errorDTO = ErrorResponseDTO.evaluate(gson, body.string());

    ErrorResponse error = ErrorResponseDTOExKt.toErrorResponse(errorDTO);
    if (error.getCode() == null)
      return ErrorResponse.generic();

    return error;

  }

  /**
   * Copies the file at filePath into a bills subfolder of the app's external Downloads directory,
   * under billName, and emits the new path. The copy happens when this method is called, not when
   * the Single is subscribed.
   */
  public Single<String> copyBillToDownloads(String billName, String filePath, Context context) {
    String ERROR_IO = "Bill_Io_Error";
    File billFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bills");

    if (!billFolder.exists()) {
      // If the folder cannot be created, the I/O error is returned before any copying starts.
      if (!billFolder.mkdirs()) {
        return Single.error(new NetworkException(ErrorResponse.of(ERROR_IO, "IOException")));
      }
    }

    File newFile = new File(billFolder, billName);
    // Both streams are closed on exit, and an existing file with the same name is overwritten.
    try (FileInputStream inputStream = new FileInputStream(filePath);
         FileOutputStream outputStream = new FileOutputStream(newFile)) {
      byte[] buffer = new byte[4096];
      int dim;
      // Copies in 4096-byte chunks and writes only the dim bytes actually read, so the last
      // partial chunk is not padded.
      while ((dim = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, dim);
      }
      outputStream.flush();
      return Single.just(newFile.getPath());
    } catch (FileNotFoundException e) {
      //in questo caso ho open fallito quindi non ho il file
      return Single.error(new NetworkException(ErrorResponse.of("Bill_Consent_Error", "FileNotFoundException")));
    } catch (IOException e) {
      // Reached only for I/O failures other than a failed open, because FileNotFoundException is
      // caught first.
      return Single.error(new NetworkException(ErrorResponse.of(ERROR_IO, "IOException")));
    }
  }

  /**
   * Writes content straight into the external Downloads directory, not the bills subfolder, and
   * emits the path wrapped in Optional. Like copyBillToDownloads, it does the write before
   * returning the Single.
   */
  public Single<Optional<String>> saveBillBytes(String fileName, byte[] content, Context context) {
    File newFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

    try (FileOutputStream stream = new FileOutputStream(newFile)) {
      stream.write(content);
      return Single.just(new Optional<>(newFile.getPath()));
    } catch (FileNotFoundException e) {
      //in questo caso ho open fallito quindi non ho il file
      return Single.error(new NetworkException(ErrorResponse.of("Bill_Consent_Error", "FileNotFoundException")));
    } catch (IOException e) {
      return Single.error(new NetworkException(ErrorResponse.of("Bill_Io_Error", "IOException")));
    }
  }

}
