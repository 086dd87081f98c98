package it.tim.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import it.tim.common.dispatchers.SchedulerProvider;
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource;
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource;
import it.tim.data.datasources.remote.dto.line.contractdata.CheckCeasingResponseDTO;
import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO;
import it.tim.data.repositories.LandLineContractDataRepositoryImpl;
import it.tim.domain.exceptions.NetworkException;
import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;

/** Rules of the data repositories that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataRepositoryRulesTest {

    private static final SchedulerProvider NOW = new SchedulerProvider() {
        @Override public Scheduler getComputationScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getIoScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getMainScheduler() { return Schedulers.trampoline(); }
        @Override public Scheduler getNewThreadScheduler() { return Schedulers.trampoline(); }
    };

    private static LandLineContractDataRepositoryImpl ceasingAnswers(String errorCode) {
        LandLineContractDataDataSource source = new LandLineContractDataDataSource() {
            @Override public Object getContractData(String line, Continuation<? super LandLineContractDataResponseDTO> c) {
                throw new UnsupportedOperationException();
            }
            @Override public Object checkCeasing(String line, Continuation<? super CheckCeasingResponseDTO> c) {
                CheckCeasingResponseDTO dto = new CheckCeasingResponseDTO("");
                dto.setErrorCode(errorCode);
                return dto;
            }
        };
        DownloadFileDataSource files = new DownloadFileDataSource() {
            @Override public Object downloadFile(String url, Continuation<? super ResponseBody> c) {
                throw new UnsupportedOperationException();
            }
        };
        return new LandLineContractDataRepositoryImpl(RuntimeEnvironment.getApplication(), source, files, NOW);
    }

    /** Confirming a landline's contract data: only FOL006 (line being ceased) stops it. */
    @Test
    public void contractConfirmationFailsOnlyOnFol006() {
        Throwable error = ceasingAnswers("FOL006").confirmContractData("0612345678").blockingGet();
        assertTrue(error instanceof NetworkException);
        assertEquals("FOL006", ((NetworkException) error).getResponse().getErrorCode());

        assertNull(ceasingAnswers("ABC001").confirmContractData("0612345678").blockingGet());
    }
}
