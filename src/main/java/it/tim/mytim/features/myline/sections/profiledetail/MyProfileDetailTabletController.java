/*
 * Tablet screen that lists profile cards in a RecyclerView. createPresenter builds a
 * ProfileDetailPresenterImpl around a ProfileCardItemUiModel taken from the arguments, or around a
 * new empty model. onCreateView inflates and binds the layout, then setupCardsList creates the
 * list handler, attaches its adapter and starts the presenter. showProfileCards passes tablet card
 * models on to that handler, so it depends on setupCardsList having run.
 */
package it.tim.mytim.features.myline.sections.profiledetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardTabletItemUiModel;
import it.tim.mytim.features.myline.sections.profiledetail.adapter.ProfileTabletListHandler;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.features.myline.sections.profiledetail.ProfileDetailPresenter;
import it.tim.mytim.features.myline.sections.profiledetail.ProfileDetailView;
import it.tim.mytim.features.myline.sections.profiledetail.ProfileDetailPresenterImpl;

public class MyProfileDetailTabletController extends BaseController<ProfileDetailPresenter, ProfileCardItemUiModel>
    implements ProfileDetailView {

  @BindView(R.id.cards_rv)
  public RecyclerView cardsRv;

  @BindView(R.id.container)
  public ConstraintLayout container;

  public ProfileTabletListHandler listHandler;

  public MyProfileDetailTabletController() {
  }

  public MyProfileDetailTabletController(Bundle args) {
    super(args);
  }

  @Override
  public ProfileDetailPresenter createPresenter(Bundle args) {
    if (args != null) {
      // The model is read from the "DATA" argument; if the arguments or that entry are missing,
      // uiModel stays null and the fallback below applies.
      uiModel = BundleUtils.getObject(args, "DATA", ProfileCardItemUiModel.class);
    }
    // This fallback ensures the presenter always gets a model, even when no usable arguments were
    // passed.
    if (uiModel == null) {
      uiModel = new ProfileCardItemUiModel();
    }
    return new ProfileDetailPresenterImpl(this, uiModel);
  }

  /**
   * On tablet, detail updates are ignored; the list changes only through showProfileCards.
   */
  @Override
  public void onProfileDetailUpdated(ProfileCardItemUiModel profileDetailUiModel) {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = super.inflateLayout(inflater, container, R.layout.controller__my_profile_detail);
    // Binding must come before setupCardsList, because that method reads cardsRv.
    ButterKnife.bind(this, view);

    setupCardsList();

    return view;
  }

  @Override
  public void showProfileCards(ProfileCardTabletItemUiModel profileCardItemUiModel) {
    // This throws NullPointerException if it is called before setupCardsList has created
    // listHandler.
    this.listHandler.populateList(profileCardItemUiModel);
  }

  /**
   * The handler and adapter are set up before presenter.start, so any cards delivered while the
   * presenter starts already have a handler to fill.
   */
  public final void setupCardsList() {
    this.listHandler = new ProfileTabletListHandler();
    cardsRv.setAdapter(this.listHandler.getAdapter());
    presenter.start();
  }


}
