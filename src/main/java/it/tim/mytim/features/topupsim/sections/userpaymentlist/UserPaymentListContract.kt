/*
 * Pairs the payment-method list View with its Presenter. The View shows results: the method list,
 * an empty or error state, a skeleton and progress, a method dialog, and screens for setting or
 * adding a method. The Presenter loads data and reacts to selection, default choice, edit, delete
 * and settings.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import java.io.InputStream

interface UserPaymentListContract {

  interface View : BaseContract.BaseView {

    override fun showProgress()

    fun showPaymentMethods(methods: List<PaymentUiModel>)

    fun showNoPaymentMethods()

    fun showPaymentMethodDialog(paymentMethod: DialogOptionPaymentMethodUiModel)

    fun showSetPaymentMethod(model: SetPaymentMethodModel)

    fun showAddPaymentMethod(model: AddPaymentMethodUiModel)

    fun showAddExternalPaymentMethod(model: AddExternalPaymentMethodUiModel)

    /**
     * May return null when no stream can be opened.
     */
    fun openInputStream(): InputStream?

    fun showSkeleton(hide: Boolean)

    fun showLoadingError()
  }

  interface Presenter : BaseContract.BasePresenter {

    fun loadPaymentMethods()

    /**
     * Selection arrives as both a list index and a nullable bill account id.
     */
    fun onPaymentMethodSelected(index: Int, billAccountId: String?)

    fun setChosenPaymentMethod(billAccountId: String)

    fun onPaymentMethodSetAsDefault(index: Int, billAccountId: String?)

    fun editPaymentMethod()

    fun loadUserPaymentList()

    override fun onRetry()

    fun deletePaymenyMethod()

    fun trackScreenState()

    fun onSettingsClicked()
  }
}
