package it.tim.mytim.features.bills.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.domain.models.line.bills.BillType;
import it.tim.domain.models.line.bills.MyBillsTabUiModel;
import it.tim.mytim.features.bills.customview.BillPaymentItemViewModel_;
import it.tim.mytim.features.bills.customview.OtherBillsDetailItemViewModel_;

import java.util.List;

/**
 * Builds the bill payment rows. Each row's Epoxy id is its position in the list.
 */
public class BillPaymentListHandler extends EpoxyController {

    private List<MyBillsTabUiModel.BillDetails> bills;

    @Override
    public void buildModels() {

        // populateList must run before the first build, because bills is never null-checked here.
        for (int i=0; i<bills.size(); i++){
            add(createBillItem(bills.get(i), i));
        }

    }


    /**
     * OTHER_BILLS is tested first, so such a bill gets the issue-date row even if it is also to be
     * paid.
     */
    public EpoxyModel<?> createBillItem(MyBillsTabUiModel.BillDetails item, int id) {

        if(item.getBillCustomType() == BillType.OTHER_BILLS) {
            return  new OtherBillsDetailItemViewModel_()
                    .setBillNumberTv(item.getNumber())
                    .setBillCostTv(item.getAmount())
                    .setBillTitleTv(item.getName())
                    .setBillDateOfIssueTv(item.getEmissionDate())
                    .setBillTypeTv(item.getType())
                    .id(id);
        }else if(item.isToBePaid()){
            // Bills still to be paid leave the cost-to-pay and state fields blank. The remaining
            // amount and state are shown only for the other bills.
            return new BillPaymentItemViewModel_()
                    .setBillNumberTv(item.getNumber())
                    .setBillCostTv(item.getAmount())
                    .setBillTitleTv(item.getName())
                    .setBillExpirationTv(item.getDueDate())
                    .setBillCostToPayTv("")
                    .setBillStateTv("")
                    .id(id);
        }else{
            return new BillPaymentItemViewModel_()
                    .setBillNumberTv(item.getNumber())
                    .setBillCostTv(item.getAmount())
                    .setBillTitleTv(item.getName())
                    .setBillExpirationTv(item.getDueDate())
                    .setBillCostToPayTv(item.getRemainingAmount())
                    .setBillStateTv(item.getState())
                    .id(id);
        }


    }

    /**
     * Keeps the caller's list reference and schedules a rebuild.
     */
    public void populateList(List<MyBillsTabUiModel.BillDetails> bills){
        this.bills = bills;
        requestModelBuild();
    }
}
