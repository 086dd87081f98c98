package it.tim.wear.common;

/**
 * Holds the view and the UI model of a wear screen.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V view;

    protected BaseUiModel model;

    public BasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void cleanSession() {
        model = null;
    }
}
