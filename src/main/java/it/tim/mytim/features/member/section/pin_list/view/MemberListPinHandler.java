/*
 * Builds the Epoxy models for the PIN list. Each entry of the list given through setList becomes
 * one item model. When that list is null or empty, a tall spacer and an empty-state message are
 * built instead. Taps on an item's share and link controls go to the PinActionCallback passed to
 * the constructor. setList only stores the list reference and does not itself start a rebuild.
 */
package it.tim.mytim.features.member.section.pin_list.view;

import com.airbnb.epoxy.EpoxyController;
import com.zalbetia.digital.mobilesdk.R;

import emptystate.EmptyMessageModel;

import header.VerticalFakeHeaderViewModel;

import it.tim.mytim.features.member.section.pin_list.MemberPinListController;
import it.tim.mytim.features.member.section.pin_list.MemberPinListUiModel;

import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import pinitem.MemberListPinItemViewModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class MemberListPinHandler extends EpoxyController {

  private List<MemberPinListUiModel> itemList;

  /**
   * Receives share and link actions. Its concrete type also decides whether the empty state is
   * drawn (see buildModels).
   */
  public final PinActionCallback callBack;

  public interface PinActionCallback {

    void shareCode(String pinCode);
    void openLink(String link, String type);

  }

  public MemberListPinHandler(PinActionCallback callBack) {
    this.callBack = callBack;
  }

  @Override
  public void buildModels() {
    if (ObjectUtils.isNotNull(itemList) && !itemList.isEmpty()) {
      for (int i = 0; i < itemList.size(); i++) {
        final MemberPinListUiModel model = itemList.get(i);

        // Item ids are list positions (0, 1, 2, ...). The expiry text is always the localized
        // label, a space and the expiry date joined together, so it is never an empty string.
        new MemberListPinItemViewModel()
            .id(i)
            .titleType(model.getStatoPin())
            .title(model.isTitle())
            .subTitle(model.getSubTitle())
            .expiryDate(LocalizationManager.getString("Member_get_member_pin_list_expiry_label") + " " + model.getDataScadenza())
            .pinCode(model.getCodicePin())
            .linkOfferta(model.getOfferta())
            .visibilityLink(model.isVisibleOffers())
            .visibilityShare(model.isVisibleShare())
            .visibilityExpiry(model.isVisibleExpiry())
            .description(model.getDescrizione())
            .visibilityDesc(model.isVisibleDesc())
            .visibilitySubTitle(model.isVisibleSubtitle())
            .imageStatus(model.getResourceID())
            .clickListenerShare(new ViewClickListener(view -> {
              // The lambda captures this entry's model, so each row reports its own PIN code, and
              // the link handler below reports its own offer and initiative type.
              callBack.shareCode(model.getCodicePin());
            }))
            .clickListenerLink(new ViewClickListener(view -> {
              callBack.openLink(model.getOfferta(), model.getTipoIniziativa());
            }))
            .addTo(this);
      }
    } else {
      // The empty state is drawn only when the callback is a MemberPinListController, because the
      // spacer needs its activity to measure the screen. With any other callback, an empty list
      // produces no models at all.
      if (callBack instanceof MemberPinListController) {
        // The fixed ids 300 and 301 appear only when no item models exist, so they cannot clash
        // with the index ids.
        add(new VerticalFakeHeaderViewModel()
            .id(300)
            .onBind((headerModel, view, position) -> {
              // The screen height is divided by 1.5 and truncated to an int before toPixels. For
              // example, a height of 1920 gives 1280.
              view.setHeight(DimensionUtils.toPixels((int) (DimensionUtils.getScreenHeight(((MemberPinListController) callBack).getActivity()) / 1.5)));
            }));
        createNoPinGenerated();
      }
    }
  }

  /**
   * Adds the white empty-state message to this controller, so it must be called during a model
   * build. buildModels calls it right after the spacer, which places the message below it.
   */
  public void createNoPinGenerated() {
    new EmptyMessageModel()
        .message(LocalizationManager.getString("Member_get_member_pin_list_no_item"))
        .colorRes(R.color.white)
        .id(301)
        .addTo(this);
  }

  public void setList(List<MemberPinListUiModel> itemsList) {
    this.itemList = itemsList;
  }
}
