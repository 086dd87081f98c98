package it.tim.mytim.shared.contract;

import it.tim.domain.models.BaseUiModel;
import it.tim.mytim.core.BaseContract;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;

public interface WithAddPaymentBoxContract {

    /**
     * Presenter contract da utilizzare come extension base in presenter che hanno come view Controller
     * {@link it.tim.mytim.shared.controller.WithAddPaymentBoxController}
     */
    interface BasePresenter<K extends BaseUiModel> extends BaseContract.BasePresenter {

        void onPaymentSelected(K uiModel);

        void onAddPaymentClicked();

        void onEditPaymentClicked();
    }

    /**
     * View Contract da utilizzare come extension base in tutti i Controller che contengono la View del
     * Custom View
     * {@link it.tim.mytim.features.topupsim.customview.PaymentMethodView}
     */
    interface BaseView extends BaseContract.BaseView {

        /**
         * Mostra un payment Method preimpostato sul box
         */
        void showPaymentMethod(String paymentNumber, Integer paymentLogo, PaymentBrand paymentBrand);

        void showAddPaymentMethod(AddPaymentMethodUiModel uiModel);

        void showPaymentList(UserPaymentListUiModel uiModel);

        void showEmptyPaymentBox();

        void hidePaymentBox();
    }
}
