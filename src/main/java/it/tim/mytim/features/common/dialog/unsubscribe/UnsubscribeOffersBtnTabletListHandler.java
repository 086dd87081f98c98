/*
 * Tablet variant of the unsubscribe button-list controller, which builds one
 * UnsubscribeOfferBtnTabletItemView model per BtnAction in list order. Each model carries the
 * action's label, a ButtonColorMapper colour from its dialog type and function, and a click
 * listener that reports the action to the TabletBtnActionCallback. Calling setBtnActions replaces
 * the list and triggers the next buildModels run.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import models.UnsubscribeOfferBtnTabletItemViewModel_;

import utils.ButtonColorMapper;

public class UnsubscribeOffersBtnTabletListHandler extends EpoxyController {
    public interface TabletBtnActionCallback {
        void onBtnActionClick(UnsubscribeOffersDialogUiModel.BtnAction btnAction);
    }

    /**
     * Kept by reference from setBtnActions, and it must not be null, since buildModels calls
     * size() on it.
     */
    private List<UnsubscribeOffersDialogUiModel.BtnAction> btnActions = new ArrayList<>();
    private final TabletBtnActionCallback callbackClickListener;

    public UnsubscribeOffersBtnTabletListHandler(TabletBtnActionCallback callbackClickListener) {
        this.callbackClickListener = callbackClickListener;
    }

    private View.OnClickListener getBtnClickListener(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        // The listed dialog types return a listener bound to this action, while 10 and values
        // outside 0 to 14 fall through to null.
        switch (btnAction.getDialogType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
                return new ViewClickListener(v -> callbackClickListener.onBtnActionClick(btnAction));
        }
        return null;
    }

    /**
     * id(index) identifies each model by its position, so for example the third action gets id 2.
     */
    private UnsubscribeOfferBtnTabletItemViewModel_ createButtonItemView(UnsubscribeOffersDialogUiModel.BtnAction btnAction, int index) {
        return new UnsubscribeOfferBtnTabletItemViewModel_()
                .btnText(btnAction.getBtnLabel())
                .btnCliclListener(getBtnClickListener(btnAction))
                .buttonColor(ButtonColorMapper.getButtonColor(btnAction.getDialogType(), btnAction.getFunction()))
                .id(index);
    }

    @Override
    public void buildModels() {
        for (int i = 0; i < btnActions.size(); i++) {
            UnsubscribeOffersDialogUiModel.BtnAction btnAction = btnActions.get(i);
            add(createButtonItemView(btnAction, i));
        }
    }

    public void setBtnActions(List<UnsubscribeOffersDialogUiModel.BtnAction> btnActions) {
        this.btnActions = btnActions;
        requestModelBuild();
    }
}
