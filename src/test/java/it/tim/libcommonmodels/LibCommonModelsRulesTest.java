package it.tim.libcommonmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import it.tim.libcommonmodels.helper.ConversionUtils;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;

/** Rules of the models the phone and the watch share. */
public class LibCommonModelsRulesTest {

    private static WearBaseResponse answer(ResponseStatusEnum status) {
        return WearBaseResponse.createErrorResponse(ResponseTypeEnum.DASHBOARD, status);
    }

    /** The watch shows its dashboard on OK and on dashboard outcomes; an answer without status is an error. */
    @Test
    public void answerWithoutStatusIsAnErrorAndDashboardOutcomesAreNoFailure() {
        assertTrue(answer(null).hasErrors());
        assertFalse(answer(null).isOK());
        assertTrue(answer(ResponseStatusEnum.DASHBOARD_NO_FATTURA).isDashboardError());
        assertFalse(answer(ResponseStatusEnum.KO).isDashboardError());
        // not logged in and offline have their own screens; a KO is retried
        assertTrue(answer(ResponseStatusEnum.NOT_LOGGED).isErrorManaged());
        assertFalse(answer(ResponseStatusEnum.KO).isErrorManaged());
    }

    /** A bill amount "12,34" is read as 12.34 once its comma is a dot; unreadable text reads as 0. */
    @Test
    public void amountTextReadsAsNumberAndUnreadableTextAsZero() {
        assertEquals(12.34f, ConversionUtils.parseFloat(ConversionUtils.replace("12,34", ",", ".")), 0.0001f);
        assertEquals(0f, ConversionUtils.parseFloat("n.d."), 0f);
        assertEquals("", ConversionUtils.replace(null, ",", "."));
    }
}
