/*
 * Epoxy controller for the bills tab that renders one of three layouts, chosen by the current
 * BillType. A populate method stores the lists, sets the type and requests a rebuild. buildModels
 * then switches on that type: createBillItem builds monthly rows, createOtherBillItem builds other
 * and FWA rows, and an accordion row hands the other-bills list to its own view. Row clicks are
 * forwarded through TabCallback with the row id, wrapped in DebouncedOnClickListener.
 */
package it.tim.mytim.features.bills.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.line.bills.BillType;
import it.tim.domain.models.line.bills.MyBillsTabUiModel;
import it.tim.mytim.features.bills.customview.BillsAccordionItemViewModel_;
import it.tim.mytim.features.bills.customview.BillsItemViewModel_;
import it.tim.mytim.features.bills.customview.OtherBillsItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.TitleCellViewModel_;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class MyBillsListHandler extends EpoxyController {

    /**
     * Starts as MONTHLY_BILLS and is changed only by the populate methods; it selects the branch
     * taken in buildModels.
     */
    protected BillType type = BillType.MONTHLY_BILLS;

    /**
     * Implemented by the screen. The row builders here pass the row's model id, which for
     * other-bill rows includes the 1000 offset.
     */
    public interface TabCallback {
        void onMoreInfoClick(int itemIndex);

        void onBillInfoClick(int itemIndex, BillType type);

        void onOtherBillClick(int itemIndex);

        void onBillPaymentClick(int itemIndex, BillType type);

        void onBillDetailsClick(int itemIndex, BillType type);
    }

    private List<MyBillsTabUiModel.BillDetails> bills;
    private List<MyBillsTabUiModel.BillDetails> otherBills;

    private final TabCallback callback;

    public BillType getType() {
        return type;
    }

    public MyBillsListHandler(final TabCallback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {

        switch (type) {

            case MONTHLY_BILLS:
                // If the monthly list is null or empty, no title row is added, but the accordion
                // below can still appear on its own.
                if (ValidationUtils.isNotEmptyList(bills)) {
                    TitleCellViewModel_ titleCellViewModel = new TitleCellViewModel_();
                    titleCellViewModel.setShowBottomDivider(false);
                    titleCellViewModel.setTitle(StringsManager.getInstance().getStringMap().get("Bills_List_Title"));

                    titleCellViewModel.id(titleCellViewModel.toString());
                    add(titleCellViewModel);

                    for (int i = 0; i < bills.size(); i++) {
                        add(createBillItem(bills.get(i), i));
                    }
                }

                if (ValidationUtils.isNotEmptyList(otherBills)){
                    // The whole other-bills list goes into a single accordion row rather than one
                    // row per bill.
                    add(createOtherBillsAccordionView(StringsManager.getInstance().getStringMap().get("Other_Bills_Title"),
                            otherBills));
                }
                break;

            case OTHER_BILLS:
                // Lists only the other bills here, with no title row.
                if (ValidationUtils.isNotEmptyList(otherBills)) {
                    for (int i = 0; i < otherBills.size(); i++) {
                        add(createOtherBillItem(otherBills.get(i), i));
                    }
                }
                break;

            case FWA_BILLS:
                if (ValidationUtils.isNotEmptyList(bills)) {
                    TitleCellViewModel_ titleCellViewModel = new TitleCellViewModel_();
                    titleCellViewModel.setTitle(StringsManager.getInstance().getStringMap().get("Bills_List_Title"));
                    titleCellViewModel.setShowBottomDivider(false);
                    titleCellViewModel.id(titleCellViewModel.toString());
                    add(titleCellViewModel);
                    for (int i = 0; i < bills.size(); i++) {
                        // FWA bills come from the bills field but use the other-bill row layout,
                        // so their ids and click callbacks carry the 1000 offset.
                        add(createOtherBillItem(bills.get(i), i));
                    }
                }
                break;

            default:
                break;
        }

    }


    public BillsItemViewModel_ createBillItem(final MyBillsTabUiModel.BillDetails item, int id) {
        // Only this row formats the amount with FormatUtils; the other row builders pass the raw
        // amount.
        BillsItemViewModel_ billsItemViewModel = new BillsItemViewModel_()
                .billNumberTv(item.getNumber())
                .billTitleTv(item.getName())
                .billMsisdn(item.getMsisdn())
                .billExpirationDateTv(item.getDueDate())
                .billCostTv(FormatUtils.formatAmount(item.getAmount()))
                .billStateTv(item.getState())
                .billPaymentMethodTv(item.getPaymentMethod())
                .billCostToPay(item.getRemainingAmount())
                .itemClickListener(new DebouncedOnClickListener(__ -> callback.onBillDetailsClick(id, BillType.MONTHLY_BILLS)))
                .id(id);

        // The pay, report and more-info buttons get listeners only when the bill allows them, and
        // each of these clicks reports BillType.MONTHLY_BILLS.
        if (item.isPayable()) {
            billsItemViewModel.payBtnClickListener(new DebouncedOnClickListener(__ ->
                    callback.onBillPaymentClick(id, BillType.MONTHLY_BILLS)))
                    .payBtnText(item.getPayLabel());
        }

        if (item.isReportable()) {
            billsItemViewModel.reportBtnClickListener(new DebouncedOnClickListener(__ ->
                    callback.onBillInfoClick(id, BillType.MONTHLY_BILLS)))
                    .reportBtnText(item.getReportLabel());
        }

        // instanceof is also false for null, so a bill with no MoreInfo gets no listener.
        if (item.getMoreInfo() instanceof MyBillsTabUiModel.MoreInfo) {
            billsItemViewModel.moreInfoBtnClickListener(new DebouncedOnClickListener(__ -> callback.onMoreInfoClick(id)));
        }

        return billsItemViewModel;
    }

    public OtherBillsItemViewModel_ createOtherBillItem(MyBillsTabUiModel.BillDetails item, int id) {

        // Offset keeps these ids apart from the monthly bill ids
        int otherBillId = id + 1000;

        return new OtherBillsItemViewModel_()
                .setBillNumberTv(item.getNumber())
                .setBillTitleTv(item.getName())
                .setBillCostTv(item.getAmount())
                .setBillDateOfIssueTv(item.getEmissionDate())
                .setBillTypeTv(item.getType())
                .setItemClickListener(new DebouncedOnClickListener(__ -> callback.onOtherBillClick(otherBillId)))
                .id(otherBillId);
    }

    public BillsAccordionItemViewModel_ createOtherBillsAccordionView(final String title, final List<MyBillsTabUiModel.BillDetails> otherBills) {
        BillsAccordionItemViewModel_ model = new BillsAccordionItemViewModel_()
                .setTitleAccordion(title)
                .setBoundListener((epoxyModel, billsAccordionItemView, i) -> {
                    // Runs on each bind and passes the captured list and the callback into the
                    // view, which builds its nested list.
                    billsAccordionItemView.setOtherBillsRecyclerView(otherBills, callback);
                });

        // The id is taken from the model's toString after the title and bound listener are set.
        model.id(model.toString());

        return model;
    }

    public void populateList(final List<MyBillsTabUiModel.BillDetails> bills, final List<MyBillsTabUiModel.BillDetails> otherBills) {
        this.bills = bills;
        this.otherBills = otherBills;
        // Resets the type to monthly whatever was shown before.
        type = BillType.MONTHLY_BILLS;
        requestModelBuild();
    }

    public void populateListFwa(final List<MyBillsTabUiModel.BillDetails> fwaBills) {
        // Replaces only bills; otherBills keeps its previous value.
        this.bills = fwaBills;
        type = BillType.FWA_BILLS;
        requestModelBuild();
    }

    public void populateOtherBillsList(final List<MyBillsTabUiModel.BillDetails> otherBills, final BillType type) {
        this.otherBills = otherBills;
        // Any BillType is accepted; a type outside the three switch cases makes buildModels add
        // nothing.
        this.type = type;
        requestModelBuild();
    }

}
