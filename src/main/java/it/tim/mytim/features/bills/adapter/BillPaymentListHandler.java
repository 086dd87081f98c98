/*
 * Epoxy controller that turns a list of bill details into one row model per bill for a payment
 * list. populateList stores the list and requests a rebuild, and Epoxy then calls buildModels.
 */
package it.tim.mytim.features.bills.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.domain.models.line.bills.BillType;
import it.tim.domain.models.line.bills.MyBillsTabUiModel;
import it.tim.mytim.features.bills.customview.BillPaymentItemViewModel_;
import it.tim.mytim.features.bills.customview.OtherBillsDetailItemViewModel_;

import java.util.List;

public class BillPaymentListHandler extends EpoxyController {

    private List<MyBillsTabUiModel.BillDetails> bills;

    @Override
    public void buildModels() {

        // Assumes populateList has already set bills. Each row's id is its list position, so ids
        // are unique within one build.
        for (int i=0; i<bills.size(); i++){
            add(createBillItem(bills.get(i), i));
        }

    }


    public EpoxyModel<?> createBillItem(MyBillsTabUiModel.BillDetails bill, int position) {

        // Other-bills rows show the issue date and type instead of a due date. This check runs
        // before isToBePaid, so it takes precedence for those bills.
        if(bill.getBillCustomType() == BillType.OTHER_BILLS) {
            return  new OtherBillsDetailItemViewModel_()
                    .setBillNumberTv(bill.getNumber())
                    .setBillCostTv(bill.getAmount())
                    .setBillTitleTv(bill.getName())
                    .setBillDateOfIssueTv(bill.getEmissionDate())
                    .setBillTypeTv(bill.getType())
                    .id(position);
        }else if(bill.isToBePaid()){
            // Bills still to be paid leave the remaining-amount and state fields blank; all other
            // bills fill both from the bill.
            return new BillPaymentItemViewModel_()
                    .setBillNumberTv(bill.getNumber())
                    .setBillCostTv(bill.getAmount())
                    .setBillTitleTv(bill.getName())
                    .setBillExpirationTv(bill.getDueDate())
                    .setBillCostToPayTv("")
                    .setBillStateTv("")
                    .id(position);
        }else{
            return new BillPaymentItemViewModel_()
                    .setBillNumberTv(bill.getNumber())
                    .setBillCostTv(bill.getAmount())
                    .setBillTitleTv(bill.getName())
                    .setBillExpirationTv(bill.getDueDate())
                    .setBillCostToPayTv(bill.getRemainingAmount())
                    .setBillStateTv(bill.getState())
                    .id(position);
        }


    }

    public void populateList(List<MyBillsTabUiModel.BillDetails> bills){
        this.bills = bills;
        requestModelBuild();
    }
}
