/*
 * Epoxy controller that turns a list of BtnAction entries into button rows for the unsubscribe
 * dialog. setBtnActions stores the list and requests a rebuild. buildModels then makes one
 * UnsubscribeOfferBtnItemView model per entry, in list order. Each model gets the entry's label, a
 * colour from ButtonColorMapper for its dialog type and function, and a click listener that hands
 * the entry to the callback given at construction.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import models.UnsubscribeOfferBtnItemViewModel_;

import utils.ButtonColorMapper;

public class UnsubscribeOffersBtnListHandler extends EpoxyController {
    public interface BtnActionCallback {
        void onBtnActionClick(UnsubscribeOffersDialogUiModel.BtnAction btnAction);
    }

    /**
     * Empty until setBtnActions runs, so a build before that yields no rows.
     */
    private List<UnsubscribeOffersDialogUiModel.BtnAction> btnActions = new ArrayList<>();
    private final BtnActionCallback callbackClickListener;

    public UnsubscribeOffersBtnListHandler(BtnActionCallback callbackClickListener) {
        this.callbackClickListener = callbackClickListener;
    }

    /**
     * Dialog types 0 to 9 and 11 to 14 get a listener that passes this entry to the callback,
     * while type 10 or any other value gets null.
     */
    private View.OnClickListener getBtnClickListener(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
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
     * The list position serves as the model id, so rows are keyed by index rather than by action.
     */
    private UnsubscribeOfferBtnItemViewModel_ createButtonItemView(UnsubscribeOffersDialogUiModel.BtnAction btnAction, int index) {
        return new UnsubscribeOfferBtnItemViewModel_()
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
