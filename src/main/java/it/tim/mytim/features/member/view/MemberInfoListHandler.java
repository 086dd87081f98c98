/*
 * Turns a list of MemberUiModel entries into one MemberInfoItemViewModel each, keyed by list
 * position, for an Epoxy list. The list comes from the constructor or from setList.
 */
package it.tim.mytim.features.member.view;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.member.MemberUiModel;

import java.util.List;

import memberinfo.MemberInfoItemViewModel;

public class MemberInfoListHandler extends EpoxyController {

  /**
   * This constructor leaves itemList null, so setList must be called before buildModels runs.
   */
  public MemberInfoListHandler() {

  }

  private List<MemberUiModel> itemList;

  public MemberInfoListHandler(List<MemberUiModel> itemList) {
    this.itemList = itemList;
  }

  @Override
  public void buildModels() {
    for (int i = 0; i < itemList.size(); i++) {
      final MemberUiModel model = itemList.get(i);

      // Ids are list indices. showSectionTitle copies the entry's flag, and a true flag turns that
      // row into a section header.
      new MemberInfoItemViewModel()
          .id(i)
          .titlePage(model.getTitlePage())
          .showSectionTitle(model.isTitleView())
          .title(model.getTitle())
          .subTitle(model.getSubtitle())
          .icon(model.getResId())
          .addTo(this);
    }

  }

  public void setList(List<MemberUiModel> itemsList) {
    this.itemList = itemsList;
  }
}
