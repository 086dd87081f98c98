package it.tim.mytim.features.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.mytim.features.bills.section.billpayment.FindDefaultPaymentMethodValidator;
import it.tim.mytim.features.bills.section.billpayment.MatchesBillAccountFilter;
import it.tim.mytim.features.bills.section.billpayment.SelectFirstCustomerData;
import it.tim.mytim.utils.Optional;

/** Rules of the bill payment: the wallet lookup and the choice of the default payment method. */
public class BillPaymentRulesTest {

    private static final Gson GSON = new Gson();

    private static WalletPaymentMethodsDTO wallet(String json) {
        return GSON.fromJson(json, WalletPaymentMethodsDTO.class);
    }

    @Test
    public void walletWithoutMethodsFailsTheLookupOtherAnswersPass() {
        try {
            FindDefaultPaymentMethodValidator.INSTANCE.validateFindResponse(
                    wallet("{\"errorCode\":\"WAL006\",\"errorMessage\":\"nessun metodo\"}"));
            fail("WAL006 must fail the lookup");
        } catch (Exception expected) {
            assertTrue(expected instanceof NetworkException);
            assertEquals("WAL006", ((NetworkException) expected).getResponse().getErrorCode());
        }
        WalletPaymentMethodsDTO other = wallet("{\"errorCode\":\"WAL001\"}");
        assertSame(other, FindDefaultPaymentMethodValidator.INSTANCE.validateFindResponse(other));
    }

    @Test
    public void savedBillAccountIsTheDefaultElseTheFirstMethod() {
        List<WalletPaymentMethodsDTO.CustomerDataListDTO> methods = wallet("{\"customerDataList\":["
                + "{\"billingData\":{\"billAccntId\":\"BA-1\"}},"
                + "{\"billingData\":{\"billAccntId\":\"BA-2\"}}]}").getCustomerDataList();
        MatchesBillAccountFilter saved = new MatchesBillAccountFilter(new Optional<>("BA-2"));
        assertFalse(saved.matchesBillAccount(methods.get(0)));
        assertTrue(saved.matchesBillAccount(methods.get(1)));

        SelectFirstCustomerData select = new SelectFirstCustomerData(methods);
        assertSame(methods.get(1), select.selectFirstCustomerData(Collections.singletonList(methods.get(1))));
        // no saved account among the methods: the first method of the wallet
        assertSame(methods.get(0), select.selectFirstCustomerData(Collections.emptyList()));
    }
}
