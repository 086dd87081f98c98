/*
 * Presenter that binds a view implementing the add-payment-box contract and a UI model to
 * BasePresenter, and implements the contract's payment selection, add and edit callbacks with
 * empty bodies that a subclass can override.
 */
package it.tim.mytim.shared.presenter;

import it.tim.domain.models.BaseUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract;

public class WithAddPaymentBoxPresenter<T extends WithAddPaymentBoxContract.BaseView, K extends BaseUiModel> extends BasePresenter<T, K> implements WithAddPaymentBoxContract.BasePresenter<K> {
    public WithAddPaymentBoxPresenter(T view, K model) {
        super(view, model);
    }

    @Override
    public void onPaymentSelected(K paymentUIModel) {
       
    }

    @Override
    public void onAddPaymentClicked() {

    }

    @Override
    public void onEditPaymentClicked() {

    }

}
