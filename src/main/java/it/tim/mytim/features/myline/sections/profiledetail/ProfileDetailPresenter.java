package it.tim.mytim.features.myline.sections.profiledetail;

import it.tim.mytim.core.BaseContract;

/**
 * Presenter of the tariff-plan detail screens; start runs once the card list is ready.
 */
public interface ProfileDetailPresenter extends BaseContract.BasePresenter {

    void start();
}
