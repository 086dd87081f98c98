/*
 * Tablet variant of the settings screen that pairs the settings list with a detail pane hosted by
 * a child router. onCreateView creates the list handler before the superclass builds the view,
 * binds the extra views, sets the header title and then restores a selection. Any selection,
 * whether from a click or from restoreSelection, comes back through onItemSelected to the
 * presenter. When showDetail is called, it replaces the child router's root with a detail
 * controller. showItems maps the presenter's items into tablet models, keeps them in items and
 * hands the same list to the handler.
 */
package it.tim.mytim.features.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.tim.mytim.features.settings.SettingsPresenter;
import presenter.SettingsTabletPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.features.settings.adapter.SettingsListTabletHandler;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailTabletController;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel;

import java.util.List;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class SettingsTabletController extends SettingsController
    implements SettingsListTabletHandler.SettingsItemSelectionCallback {

  @BindView public FrameLayout pageContainer;
  @BindView public TextView txtTitle;
  public Router router;
  public List<SettingsTabletItemUIModel> items;
  public SettingsListTabletHandler listHandler;

  public SettingsTabletController(Bundle args) {
    super(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // Created first, so the handler exists before the superclass builds the view and before the
    // adapter and selection steps below use it.
    listHandler = new SettingsListTabletHandler(this);
    View view = super.onCreateView(inflater, container);
    ButterKnife.bind(this, view);
    // The detail pane is a child router on pageContainer. That view must be bound on the line
    // above before this call, and showDetail relies on this router.
    router = getChildRouter(pageContainer, null);

    String header =
        (String) LocalizationManager.getInstance().getStrings().get("configure_list_header_tablet");
    // Falls back to the fixed Italian text when the localized header is empty according to
    // ObjectUtils.isEmpty.
    txtTitle.setText(
        ObjectUtils.isEmpty(header) ? "Seleziona una funzione da configurare" : header);

    recycler.setAdapter(listHandler.getAdapter());
    // Runs after the adapter is set. If showItems has not yet been called, the handler still holds
    // its initial empty list, and setFirstSelectedItem then selects nothing.
    restoreSelection();
    return view;
  }

  @Override
  public void showItems(List<SettingsItemUiModel> newList) {
    listHandler.setList(((SettingsTabletPresenter) presenter).mapItems(newList));
    // items keeps the same mapped list object that the handler stores, so the selection flags the
    // handler sets are visible through items too.
    items = ((SettingsTabletPresenter) presenter).mapItems(newList);
    listHandler.setList(items);
  }

  @Override
  public SettingsPresenter createPresenter(Bundle args) {

    // Reads the model under the "DATA" key when arguments exist. A missing model is replaced by a
    // new default one, so the presenter never receives a null model.
    if (args != null) {
      uiModel = BundleUtils.getObject(args, "DATA", SettingsUiModel.class);
    }

    if (uiModel == null) {
      uiModel = new SettingsUiModel();
    }
    return new SettingsTabletPresenter(this, uiModel);
  }

  /** Opens the section named by the deep link argument, otherwise selects the first entry. */
  public final void restoreSelection() {
    // The presenter resolves the deep link argument. A null result falls back to selecting the
    // first entry, the same as having no deep link.
    if (ObjectUtils.isDefined(getArgs())
        && ObjectUtils.isNotEmpty(getArgs().getString("deepLinkUri"))) {
      String target =
          presenter.resolveDeepLink(getArgs().getString("deepLinkUri"));
      if (ObjectUtils.isNotNull(target)) {
        presenter.openDeepLink(target);
      } else {
        listHandler.setFirstSelectedItem();
      }
    } else {
      listHandler.setFirstSelectedItem();
    }
  }

  @Override
  public void onItemSelected(int itemSettingsType, int position) {
    // Called by the list handler with the entry's detail type and its list position; the presenter
    // decides what detail to show.
    presenter.onItemSelected(itemSettingsType, position);
  }

  @Override
  public void showDetail(SettingsDetailUiModel itemUiModel) {
    // setRoot replaces whatever detail the pane showed, so repeated selections do not pile up in
    // the child router's back stack.
    router.setRoot(
        RouterTransaction.with(new SettingsDetailTabletController(toDetailArgs(itemUiModel))));
  }
}
