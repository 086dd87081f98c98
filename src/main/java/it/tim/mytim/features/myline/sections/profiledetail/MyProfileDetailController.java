package it.tim.mytim.features.myline.sections.profiledetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardTabletItemUiModel;
import it.tim.mytim.features.myline.sections.profiledetail.adapter.ProfileListHandler;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;

/**
 * Tariff-plan detail screen opened from a profile card of "my line": the card's header,
 * description, costs, terms and accordions in one list.
 */
public class MyProfileDetailController extends ToolbarController<ProfileDetailPresenter, ProfileCardItemUiModel>
        implements ProfileDetailView {

    public RecyclerView cardsRv;
    public ConstraintLayout container;
    public ProfileListHandler listHandler;

    public MyProfileDetailController(Bundle args) {
        super(args);
    }

    @Override
    public ProfileDetailPresenter createPresenter(Bundle bundle) {
        if (bundle != null) {
            uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", ProfileCardItemUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new ProfileCardItemUiModel();
        }
        return new ProfileDetailPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = super.createContentView(inflater, container, R.layout.controller__my_profile_detail);
        cardsRv = view.findViewById(R.id.cards_rv);
        this.container = view.findViewById(R.id.container);

        setToolbarTitle(StringsManager.getIt("MyLineOfferDetail_title"));
        setNavigationClickListener(new DebouncedOnClickListener(400L, v -> getRouter().popController(this)));

        // The handler is attached before the presenter starts, since the presenter fills it.
        listHandler = new ProfileListHandler();
        cardsRv.setAdapter(listHandler.getAdapter());
        presenter.start();
        return view;
    }

    @Override
    public void onProfileDetailUpdated(ProfileCardItemUiModel profileDetailUiModel) {
        listHandler.populateList(profileDetailUiModel);
    }

    @Override
    public void showProfileCards(ProfileCardTabletItemUiModel profileCardItemUiModel) {
        // The phone list is built from the card itself in onProfileDetailUpdated.
    }
}
