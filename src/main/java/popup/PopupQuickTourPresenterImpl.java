package popup;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.quicktour.PopupQuickTourUiModel;

/**
 * The bubble shows its model as given: starting it lays out the view.
 */
public class PopupQuickTourPresenterImpl extends BasePresenter<PopupQuickTourView, PopupQuickTourUiModel> implements PopupQuickTourPresenter {

    public PopupQuickTourPresenterImpl(PopupQuickTourView view, PopupQuickTourUiModel model) {
        super(view, model);
    }

    @Override
    public void start() {
        if (view != null) view.initView();
    }
}
