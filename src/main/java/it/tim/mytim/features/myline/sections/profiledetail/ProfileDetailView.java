package it.tim.mytim.features.myline.sections.profiledetail;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardTabletItemUiModel;

/**
 * View of the tariff-plan (profile card) detail screens. The phone screen lists the card from
 * onProfileDetailUpdated, the tablet one from showProfileCards.
 */
public interface ProfileDetailView extends BaseContract.BaseView {

    void onProfileDetailUpdated(ProfileCardItemUiModel profileDetailUiModel);

    void showProfileCards(ProfileCardTabletItemUiModel profileCardItemUiModel);
}
