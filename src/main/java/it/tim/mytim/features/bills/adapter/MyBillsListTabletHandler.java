/*
 * Drives a tablet bill list in which one selection is shared by two lists, the main bills and the
 * other bills. Each populate call stores its lists, sets the mode field type and requests a
 * rebuild. buildModels then draws one of three layouts: a header, main rows or a placeholder, and
 * an accordion (mode 0); other-bill rows only (mode 1); or main bills drawn as other-bill rows
 * (mode 2). Other-bill rows carry ids offset by 1000, and the click and selection methods subtract
 * that offset before indexing. A selection change clears both lists, flags one item, rebuilds,
 * then tells the tablet callback.
 */
package it.tim.mytim.features.bills.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import billmodels.BillsAccordionModel;
import billmodels.MyBillItemTabletModel;
import billmodels.OtherBillItemTabletModel;

import it.tim.mytim.features.bills.customview.BillsAccordionItemTabletView;
import it.tim.mytim.features.bills.section.mybills.MyBillsTabTabletUiModel;

import java.util.List;

import commonmodels.HeaderModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

public class MyBillsListTabletHandler extends MyBillsListHandler {

  private final it.tim.mytim.features.bills.adapter.MyBillsListTabletHandler.MyBillsTabletCallback callbackTablet;
  private List<MyBillsTabTabletUiModel> billsTablet;
  private List<MyBillsTabTabletUiModel> otherBillsTablet;

  public interface MyBillsTabletCallback extends MyBillsListHandler.MyBillsCallback {

    void onBillSelected(int position);

    void onOtherBillSelected(int position);
  }

  public MyBillsListTabletHandler(final MyBillsTabletCallback callback) {
    super(callback);
    this.callbackTablet = callback;
  }

  /**
   * type must be set before this runs. In mode 2 the first bill is reported as offset id 1000
   * through onOtherBillSelected; in other modes it is reported as index 0 through onBillSelected.
   * A null or empty list does nothing.
   */
  private void SelectFirstItem() {
    if (ObjectUtils.isNotNull(billsTablet)) {
      if (!billsTablet.isEmpty()) {
        billsTablet.get(0).setSelected(true);

        if (2 == type) {
          callbackTablet.onOtherBillSelected(1000);
        } else {
          callbackTablet.onBillSelected(0);
        }
      }
    }
  }

  @Override
  public void buildModels() {
    switch (type) {
      case 0:
        HeaderModel myBillsTitle = new HeaderModel()
                .topMargin(16)
                .title(LocalizationManager.getInstance().getPages().get("Bills_List_Title"));
        myBillsTitle.id(myBillsTitle.toString());
        add(myBillsTitle);

        if (ObjectUtils.isNotEmpty(billsTablet)) for (int i = 0; i < billsTablet.size(); i++)
          add(createBillItemTablet(billsTablet.get(i), i));
        else {

          HeaderModel myBillsPlaceholder = new HeaderModel()
                  .title(LocalizationManager.getInstance().getPages().get("Bills_List_Placeholder"))
                  .bold(true)
                  .centered(true)
                  .topMargin(0)
                  .bottomMargin(16);
          myBillsPlaceholder.id(myBillsPlaceholder.toString());
          add(myBillsPlaceholder);
        }
        if (ObjectUtils.isNotEmpty(otherBillsTablet)) {
          add(createOtherBillsAccordionViewTablet(LocalizationManager.getInstance().getPages().get("Other_Bills_Title"),
                  otherBillsTablet));
        }
        break;

      case 1:
        // The accordion's nested handler uses mode 1, so only other-bill rows are drawn, with no
        // header.
        if (ObjectUtils.isNotEmpty(otherBillsTablet)) for (int i = 0; i < otherBillsTablet.size(); i++)
          add(createOtherBillItemTablet(otherBillsTablet.get(i), i));

        break;

      case 2:
        myBillsTitle = new HeaderModel().title(LocalizationManager.getInstance().getPages().get("Bills_List_Title"));
        myBillsTitle.id(myBillsTitle.toString());
        add(myBillsTitle);

        // Here the main bills go through the other-bill builder, so their ids and clicks use the
        // 1000 offset. onClickOtherBillsItem maps them back into billsTablet because type is 2.
        if (ObjectUtils.isNotEmpty(billsTablet)) for (int i = 0; i < billsTablet.size(); i++)
          add(createOtherBillItemTablet(billsTablet.get(i), i));
        break;
    }
  }

  /**
   * The row id and the click index both equal the list index. The state text is empty when the
   * state is empty; otherwise it is the state, a space and the formatted cost.
   */
  public MyBillItemTabletModel createBillItemTablet(MyBillsTabTabletUiModel bill, int position) {

    return new MyBillItemTabletModel()
            .name(bill.getBillName())
            .stateAndCost(ObjectUtils.isEmpty(bill.getBillState())
                    ? ""
                    : bill.getBillState() + " " + StringUtils.formatAmount(bill.getBillCost()))
            .first(position == 0)
            .selected(bill.getSelected())
            .onClick(new ViewClickListener(v -> onClickBillsItem(position)))
            .id(position);
  }

  /**
   * The click lambda reads the type field at click time, not when the row is built. For example,
   * index 3 gets id 1003, and a click passes 1003 with the current type.
   */
  public OtherBillItemTabletModel createOtherBillItemTablet(MyBillsTabTabletUiModel otherBill, int position) {
    // Other bills use ids shifted by 1000 so they never clash with the main bill ids
    int customID = position + 1000;

    return new OtherBillItemTabletModel()
            .name(otherBill.getBillName())
            .stateAndCost(ObjectUtils.isEmpty(otherBill.getBillState())
                    ? ""
                    : otherBill.getBillState() + " " + StringUtils.formatAmount(otherBill.getBillCost()))
            .first(position == 0)
            .selected(otherBill.getSelected())
            .onClick(new ViewClickListener(v -> onClickOtherBillsItem(customID, type)))
            .id(customID);
  }

  /**
   * The loop stops at the first selected bill, so the accordion opens if any bill is selected; an
   * empty list leaves it closed. Every bind passes the same list and callback to the view, which
   * builds its own nested handler from them.
   */
  public BillsAccordionModel createOtherBillsAccordionViewTablet(String otherBillsTitle, List<MyBillsTabTabletUiModel> otherBills) {

    boolean ExpanderSelected = false;
    for (MyBillsTabTabletUiModel other : otherBills) {
      ExpanderSelected = other.getSelected();
      if (ExpanderSelected) break;
    }


    BillsAccordionModel billsAccordionTablet = new BillsAccordionModel()
            .expanded(ExpanderSelected)
            .title(otherBillsTitle)
            .showDivider(true)
            .onBind((BillsAccordionModel billsAccordionModel, BillsAccordionItemTabletView billsAccordionItemView, int position) ->
                    billsAccordionItemView.setOtherBillsRecyclerViewTablet(otherBills, callbackTablet));

    billsAccordionTablet.id(billsAccordionTablet.toString());
    return billsAccordionTablet;
  }

  /**
   * Clearing both lists first keeps at most one bill selected. position must be a valid index into
   * billsTablet.
   */
  public void onClickBillsItem(int position) {
    resetSelectedAllItems();
    billsTablet.get(position).setSelected(true);
    requestModelBuild();
    callbackTablet.onBillSelected(position);
  }

  /**
   * Example: 1002 flags index 2 of billsTablet in mode 2, or of otherBillsTablet otherwise, and
   * the callback still receives 1002.
   */
  public void onClickOtherBillsItem(int position, int type) {
    resetSelectedAllItems();
    int pos = position - 1000;
    if (2 == type) billsTablet.get(pos).setSelected(true);
    else otherBillsTablet.get(pos).setSelected(true);
    requestModelBuild();
    callbackTablet.onOtherBillSelected(position);
  }

  /**
   * Mode 2 is set before SelectFirstItem, so the first bill is reported as 1000. otherBillsTablet
   * keeps its previous value.
   */
  public void populateListFwaTablet(List<MyBillsTabTabletUiModel> billsTablet) {
    this.billsTablet = billsTablet;
    type = 2;
    SelectFirstItem();
    requestModelBuild();
  }

  public void populateListTablet(List<MyBillsTabTabletUiModel> bills, List<MyBillsTabTabletUiModel> otherBills) {
    this.billsTablet = bills;
    this.otherBillsTablet = otherBills;
    type = 0;
    SelectFirstItem();
    requestModelBuild();
  }

  /**
   * Unlike the other populate methods, this changes no selection flag and calls no callback.
   */
  public void populateOtherBillsListTablet(List<MyBillsTabTabletUiModel> otherBills, int type) {
    this.otherBillsTablet = otherBills;
    this.type = type;
    requestModelBuild();
  }

  public void resetSelectedAllItems() {

    if (ObjectUtils.isNotNull(billsTablet)) {
      for (int i = 0; i < billsTablet.size(); i++) {
        billsTablet.get(i).setSelected(false);
      }
    }
    if (ObjectUtils.isNotNull(otherBillsTablet)) {
      for (int i = 0; i < otherBillsTablet.size(); i++) {
        otherBillsTablet.get(i).setSelected(false);
      }
    }

  }

  /**
   * Input that is out of range, or that points into a null list, is ignored, with no rebuild and
   * no callback. The default branch covers mode 1 and unknown modes. Case 2 still matches 2 even
   * though it is written after default.
   */
  public void setSelected(int position, int type) {
    switch (type) {
      case 0:
        if (billsTablet != null && position >= 0 && position < billsTablet.size()) {
          resetSelectedAllItems();
          billsTablet.get(position)
                  .setSelected(true);

          requestModelBuild();
          callbackTablet.onBillSelected(position);

        }
        break;

      default:
        // Example: 1001 flags otherBillsTablet index 1 and reports 1001.
        int pos = position - 1000;

        if (otherBillsTablet != null && pos >= 0 && pos < otherBillsTablet.size()) {
          resetSelectedAllItems();
          otherBillsTablet.get(pos)
                  .setSelected(true);

          requestModelBuild();
          callbackTablet.onOtherBillSelected(position);
        }
        break;
      case 2:
        // In mode 2 the main bills use offset ids as well, so 1000 maps to billsTablet index 0.
        pos = position - 1000;
        if (billsTablet != null && pos >= 0 && pos < billsTablet.size()) {
          resetSelectedAllItems();
          billsTablet.get(pos)
                  .setSelected(true);

          requestModelBuild();
          callbackTablet.onOtherBillSelected(position);
        }
    }

  }
}
