package it.tim.mytim.shared.contract;

import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

/**
 * View Contract da utilizzare come extension base in tutti i Controller che contengono la View del
 * Custom View
 * {@link it.tim.mytim.features.topupsim.customview.PaymentMethodView}
 */
public interface WithAddPaymentBoxContract$BaseView extends BaseContract$BaseView {

    /**
     * Mostra un payment Method preimpostato sul box
     */
    void showPaymentMethod(String paymentNumber, Integer paymentLogo, PaymentBrand paymentBrand);

    void showAddPaymentMethod(AddPaymentMethodUiModel uiModel);

    void showPaymentList(UserPaymentListUiModel uiModel);

    void showEmptyState2();

    void hidePaymentBox();
}
