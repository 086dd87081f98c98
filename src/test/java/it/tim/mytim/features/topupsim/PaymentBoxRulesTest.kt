package it.tim.mytim.features.topupsim

import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledView
import it.tim.mytim.utils.StringsManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rules of the filled payment box in the payment method list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentBoxRulesTest {

    @Before
    fun setUp() {
        StringsManager.getInstance().setStringMap(emptyMap<String, StringsResponseDTO.StringDataDTO>())
    }

    // Rule: a box reused for an eligible method, selected or not, is shown at full alpha.
    @Test
    fun reusedBoxOfEligibleMethodIsNotDimmed() {
        val box = PaymentMethodFilledView(RuntimeEnvironment.getApplication())
        box.setEligibility(false)
        box.updateIcon()
        assertEquals(0.5f, box.rootLayout2.alpha, 0f)

        box.setEligibility(true)
        box.setSelected(false)
        box.updateIcon()
        assertEquals(1f, box.rootLayout2.alpha, 0f)
    }
}
