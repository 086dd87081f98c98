package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.domain.models.dashboard.DisabledPushDialogUiModel
import it.tim.domain.models.dashboard.LineBundleError
import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.NoneDialogUiModel
import it.tim.domain.models.dashboard.PlayStoreFeedbackDialogUiModel
import it.tim.mytim.utils.StringsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Rules of the dashboard of the selected line. */
class DashboardRulesTest {

    // Rule: a failed bundle request shows the bundle error card; only an expired session fails the
    // dashboard (and so leads to logout).
    @Test
    fun bundleFailuresShowTheErrorCardButAnExpiredSessionFails() {
        fun load(code: String) = Single.error<LineBundleInformationUiModel>(NetworkException(ErrorResponse(errorCode = code)))
            .onErrorResumeNext(MobileBundleErrorMapper)

        assertSame(LineBundleError, load("Generic_Error").blockingGet())
        load("Expired_Session").test().assertError(NetworkException::class.java)
    }

    // Rule: one startup dialog at most, by priority consents > disabled notifications > store feedback.
    @Test
    fun startupDialogsFollowTheirPriority() {
        val consents = ConsentsDialogUiModel(line = "3331234567")
        assertSame(consents, MergeStartupDialogs(consents, DisabledPushDialogUiModel, PlayStoreFeedbackDialogUiModel))
        assertSame(DisabledPushDialogUiModel, MergeStartupDialogs(NoneDialogUiModel, DisabledPushDialogUiModel, PlayStoreFeedbackDialogUiModel))
        assertSame(NoneDialogUiModel, MergeStartupDialogs(NoneDialogUiModel, NoneDialogUiModel, NoneDialogUiModel))
    }

    // Rule: a line without consents to give shows no consents dialog.
    @Test
    fun noConsentsMeansNoConsentsDialog() {
        assertSame(NoneDialogUiModel, ToStartupDialogFunction("3331234567")(ConsentGetResponseDTO()))
    }

    // Rule: offers and stories wait for the bundle data only on mobile lines, for the configured
    // time (1 s when the setting is missing or not a whole number).
    @Test
    fun featuredDataWaitsOnlyOnMobileLines() {
        StringsManager.getInstance().setStringMap(mapOf("Dashboard_Offers_Load_Delay" to StringsResponseDTO.StringDataDTO("2500")))
        assertEquals(0L, LoadDelayProvider(ConsistenceLineUiModel(lineNumber = "0612345678", isLandline = true)))
        assertEquals(2500L, LoadDelayProvider(ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true)))

        StringsManager.getInstance().setStringMap(mapOf("Dashboard_Offers_Load_Delay" to StringsResponseDTO.StringDataDTO("2.5")))
        assertEquals(1000L, LoadDelayProvider(ConsistenceLineUiModel(lineNumber = "3331234567", isMobile = true)))
    }

    // Rule: the Target visitor uid is numeric (letters become one digit each) and at most 18 digits.
    @Test
    fun targetUidIsNumericAndCapped() {
        assertEquals("uid=87812", TargetUidBuilder("ab-12"))
        assertEquals("uid=8123456789012345678", TargetUidBuilder("1234567890-1234567890"))
    }
}
