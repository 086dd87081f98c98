package it.tim.mytim.features.myline.sections.profiledetail;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardTabletItemUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the profile card held in the model to the view, both as it is and as the tablet card
 * whose costs carry their own separator flag.
 */
public class ProfileDetailPresenterImpl extends BasePresenter<ProfileDetailView, ProfileCardItemUiModel>
        implements ProfileDetailPresenter {

    public ProfileDetailPresenterImpl(ProfileDetailView view, ProfileCardItemUiModel model) {
        super(view, model);
    }

    @Override
    public void start() {
        view.onProfileDetailUpdated(model);

        List<ProfileCardTabletItemUiModel.CostTabletUiModel> costs = new ArrayList<>();
        if (model.getProfileCosts() != null) {
            for (ProfileCardItemUiModel.CostUiModel cost : model.getProfileCosts()) {
                costs.add(new ProfileCardTabletItemUiModel.CostTabletUiModel(
                        cost.getCostLabel(), cost.getCostCost(), cost.getCostDirettrice(), false));
            }
        }
        view.showProfileCards(new ProfileCardTabletItemUiModel(model, costs));
    }
}
