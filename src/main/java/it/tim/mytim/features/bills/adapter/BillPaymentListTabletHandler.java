/*
 * Builds the list-row model for one bill on the tablet payment list and picks one of three row
 * shapes from the bill's custom type and state. Every text field goes through a null-to-empty
 * check, so the row models never receive null strings. In each row, both the PDF click and the web
 * view click report the same list position to the one listener given at construction. The row id
 * is that position.
 */
package it.tim.mytim.features.bills.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import billmodels.BillItemModel;
import billmodels.BillItemTabletModel;

import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel;

public class BillPaymentListTabletHandler extends BillPaymentListHandler {

  /**
   * Every row built here forwards its clicks to this listener, so it must be non-null before any
   * row is clicked.
   */
  private final BillPaymentListTabletHandler.BillClickListener callback;

  public interface BillClickListener {
    void onBillClicked(int position);
  }

  public BillPaymentListTabletHandler(final BillPaymentListTabletHandler.BillClickListener callback) {
    this.callback = callback;
  }

  @Override
  public EpoxyModel<?> createBillItem(MyBillsTabUiModel.BillsDetails bill, int position){
    // Custom type 1 gets the tablet model, which shows issue date and tipologia instead of
    // expiration date, residual credit, state and payment method.
    if(bill.getBillCustomType() == 1){
      return new BillItemTabletModel()
              .billNumber(bill.getBillNumber() == null ? "" : bill.getBillNumber())
              .billCost(bill.getBillCost() == null ? "" : bill.getBillCost())
              .billName(bill.getBillName() == null ? "" : bill.getBillName())
              .issueDate(bill.getBillIssueDate() == null ? "" : bill.getBillIssueDate())
              .tipologia(bill.getTipologia() == null ? "" : bill.getTipologia())
              .onPdfClick(new ViewClickListener(v -> callback.onBillClicked(position)))
              .openInWebView(bill.getOpenInWebView())
              .onWebViewClick(new ViewClickListener(v -> callback.onBillClicked(position)))
              .id(position);
    }else{
      // Comparing from the literal side keeps a null state from throwing. A bill in this state
      // gets an empty payment method even when it has one.
      if("da pagare".equals(bill.getBillState())) {
        return new BillItemModel()
                .billNumber(bill.getBillNumber() == null ? "" : bill.getBillNumber())
                .billCost(bill.getBillCost() == null ? "" : bill.getBillCost())
                .billName(bill.getBillName() == null ? "" : bill.getBillName())
                .expirationDate(bill.getBillExpirationDate() == null ? "" : bill.getBillExpirationDate())
                .residualCredit(bill.getBillResidualCredit() == null ? "" : bill.getBillResidualCredit())
                .state(bill.getBillState() == null ? "" : bill.getBillState())
                .paymentMethod("")
                .onPdfClick(new ViewClickListener(v -> callback.onBillClicked(position)))
                .openInWebView(bill.getOpenInWebView())
                .onWebViewClick(new ViewClickListener(v -> callback.onBillClicked(position)))
                .id(position);
      }else{
        // Any other state, including null, shows the bill's own payment method, or an empty one
        // when it has none.
        return new BillItemModel()
                .billNumber(bill.getBillNumber() == null ? "" : bill.getBillNumber())
                .billCost(bill.getBillCost() == null ? "" : bill.getBillCost())
                .billName(bill.getBillName() == null ? "" : bill.getBillName())
                .expirationDate(bill.getBillExpirationDate() == null ? "" : bill.getBillExpirationDate())
                .residualCredit(bill.getBillResidualCredit() == null ? "" : bill.getBillResidualCredit())
                .state(bill.getBillState() == null ? "" : bill.getBillState())
                .paymentMethod(bill.getBillPaymentMethod() == null ? "" : bill.getBillPaymentMethod())
                .onPdfClick(new ViewClickListener(v -> callback.onBillClicked(position)))
                .openInWebView(bill.getOpenInWebView())
                .onWebViewClick(new ViewClickListener(v -> callback.onBillClicked(position)))
                .id(position);
      }
    }
  }
}
