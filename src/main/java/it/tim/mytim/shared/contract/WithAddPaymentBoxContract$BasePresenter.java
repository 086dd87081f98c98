package it.tim.mytim.shared.contract;

import it.tim.domain.models.BaseUiModel;
import it.tim.mytim.core.BaseContract$BasePresenter;

/**
 * Presenter contract da utilizzare come extension base in presenter che hanno come view Controller
 * {@link it.tim.mytim.shared.controller.WithAddPaymentBoxController}
 */
public interface WithAddPaymentBoxContract$BasePresenter<K extends BaseUiModel> extends BaseContract$BasePresenter {

    void onPaymentSelected(K uiModel);

    void onAddPaymentClicked();

    void onEditPaymentClicked();
}
