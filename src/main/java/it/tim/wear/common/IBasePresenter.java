package it.tim.wear.common;

public interface IBasePresenter {

    void cleanSession();
}
