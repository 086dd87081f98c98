/*
 * Tablet version of the consents screen, where detail screens open in a child router hosted inside
 * the fl_container view. onCreateView creates the list handler, lets the parent inflate and bind
 * the view, binds pageContainer, creates the child router, and then attaches the handler's adapter
 * to the inherited recycler. Settings updates are wrapped into tablet item models. Each detail
 * selection pushes a new tablet controller, with arguments built by createArgs, onto the child
 * router.
 */
package it.tim.mytim.features.profile.consents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsTabletController;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.profile.lineselector.LineSelectorTabletController;
import it.tim.mytim.features.profile.lineselector.LineSelectorUiModel;
import it.tim.mytim.features.settings.SettingsItemUiModel;
import it.tim.mytim.features.settings.SettingsTabletItemUIModel;
import it.tim.mytim.features.settings.adapter.SettingsListTabletHandler;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailTabletController;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel;

import java.util.ArrayList;
import java.util.List;

public class ConsentsTabletController extends ConsentsController
    implements SettingsListTabletHandler.SettingsItemSelectionCallback {

  @BindView(R.id.fl_container)
  public FrameLayout pageContainer;

  public SettingsListTabletHandler listHandler;

  public Router router;

  public ConsentsTabletController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // The handler gets this controller as its SettingsItemSelectionCallback, so selections made in
    // the list come back here.
    listHandler = new SettingsListTabletHandler(this);

    View view = super.onCreateView(inflater, container);

    // Binds pageContainer; this must happen before getChildRouter, which needs that container.
    ButterKnife.bind(this, view);

    // A null tag is passed here. Every detail push below goes through this router into
    // pageContainer.
    router = getChildRouter(pageContainer, null);

    recycler.setAdapter(listHandler.getAdapter());

    return view;
  }

  @Override
  public void onSettingsItemsChanged(List<SettingsItemUiModel> list) {
    // Each incoming item is wrapped in a SettingsTabletItemUIModel with false as its second
    // argument, so three items give three wrapped models in the same order.
    ArrayList<SettingsTabletItemUIModel> modelList = new ArrayList<>();
    for (SettingsItemUiModel model : list) {
      modelList.add(new SettingsTabletItemUIModel(model, false));
    }
    listHandler.setList(modelList);
  }

  @Override
  public void onSettingsDetailSelected(SettingsDetailUiModel uiModel) {
    // pushController adds to the child router's back stack, so earlier detail screens stay under
    // the new one.
    router.pushController(RouterTransaction.with(new SettingsDetailTabletController(createArgs(uiModel))));
  }

  @Override
  public void onConsentDetailSelected(ConsentDetailsUiModel uiModel) {
    router.pushController(RouterTransaction.with(new ConsentDetailsTabletController(createArgs(uiModel))));
  }

  @Override
  public void onLineSelectorSelected(LineSelectorUiModel uiModel) {
    router.pushController(RouterTransaction.with(new LineSelectorTabletController(createArgs(uiModel))));
  }
}
