/*
 * Builds the tablet list of saved payment methods with Epoxy: one payment item row per entry in
 * paymentUiModelList, or a single placeholder message when the list is empty.
 * setPaymentUiModelList stores the list together with the name of the previous screen and requests
 * a build. buildModels reads each entry's showActionsIcons flag when it builds a row. The options
 * and close handlers change that flag on the same list and request another build, so the entries
 * hold the only state for which row shows its action icons. Clicks that leave this list go to
 * PaymentCallbacks.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentTabletUiModel;

import java.util.List;

import jv.PlaceholderViewModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

import us.PaymentItemModelBuilder;

public class PaymentListTabletHandler extends EpoxyController {

    /**
     * The list is held by reference. Rows and click handlers look entries up by index, so an
     * entry's position here is also its row's position.
     */
    public List<PaymentTabletUiModel> paymentUiModelList;
    public PaymentCallbacks paymentCallbacks;
    /**
     * Set only through setPaymentUiModelList. When it equals "DOMICILIATION", entries whose bill
     * account id contains "PPAL" are left out of the built rows.
     */
    private String previousController;

    public PaymentListTabletHandler(PaymentCallbacks callbacks) {
        this.paymentCallbacks = callbacks;
    }


    @Override
    public void buildModels() {
        // An empty list fails the size check and falls through to the placeholder branch.
        if (ObjectUtils.isNotEmpty(paymentUiModelList) && paymentUiModelList.size() > 0) {
            for (int i = 0; i < paymentUiModelList.size(); i++) {
                // Both conditions must hold to skip an entry. For example, with entries [PPAL
                // account, card] and previousController "DOMICILIATION", only the card row is
                // added. It still gets id 1, and hasMultipleItems is still true, because that flag
                // uses the full list size.
                if (paymentUiModelList.get(i).getPaymentUiModel().getBillAccntId().contains("PPAL") && ObjectUtils.isNotEmpty(previousController) && previousController.equals("DOMICILIATION")) {
                    // PPAL accounts are not listed when coming from DOMICILIATION
                } else {
                    // The two branches build the same row. The only difference is that PPAL
                    // entries show the payment number unmasked, while other entries pass it
                    // through StringUtils.maskNumber.
                    if (paymentUiModelList.get(i).getPaymentUiModel().getBillAccntId().contains("PPAL")) {
                        // The lambdas need an effectively final copy of i. They index the list
                        // when the click happens, not at build time, so replacing the list between
                        // a build and a click makes them read the new list.
                        int position = i;

                        // The model id is the list index, so filtered-out entries leave gaps in
                        // the ids and kept rows keep the same id.
                        add(new PaymentItemModelBuilder()
                                .showActionsIcons(paymentUiModelList.get(i).getShowActionsIcons())
                                .paymentNumber(paymentUiModelList.get(i).getPaymentUiModel().getPaymentNumber())
                                .paymentLogo(paymentUiModelList.get(i).getPaymentUiModel().getPaymentLogo())
                                .showBottomLine(false)
                                .enabled(true)
                                .hasMultipleItems(paymentUiModelList.size() > 1)
                                .eligible(paymentUiModelList.get(i).getPaymentUiModel().getEligible())
                                .onOptionsClick(new ViewClickListener(v -> {
                                    // Options clicks on ineligible entries do nothing. Eligible
                                    // ones first notify the callback with the position and bill
                                    // account id, then open this row's action icons.
                                    if (paymentUiModelList.get(position).getPaymentUiModel().getEligible()) {
                                        paymentCallbacks.onEligiblePaymentClick(position, paymentUiModelList.get(position).getPaymentUiModel().getBillAccntId());
                                        onOptionsClick(position);
                                    }
                                }))
                                .onAddPaymentClick(new ViewClickListener(v -> paymentCallbacks.onAddPaymentClick()))
                                .onInfoClick(new ViewClickListener(v -> paymentCallbacks.onInfoClick()))
                                .onCloseClick(new ViewClickListener(v -> onCloseOptionsIcon(position)))
                                .onDetailsClick(new ViewClickListener(v -> paymentCallbacks.onPaymentDetailsClick(paymentUiModelList.get(position).getPaymentUiModel().getBillAccntId())))
                                .choosen(ObjectUtils.isTrue(paymentUiModelList.get(i).getPaymentUiModel().getChoosen()))
                                .id(i));
                    } else {
                        // Same capture as in the PPAL branch. Click handlers resolve the entry by
                        // this index at click time.
                        int position = i;
                        // maskNumber is applied only in this branch, so non-PPAL payment numbers
                        // are displayed masked.
                        add(new PaymentItemModelBuilder()
                                .showActionsIcons(paymentUiModelList.get(i).getShowActionsIcons())
                                .paymentNumber(StringUtils.maskNumber(paymentUiModelList.get(i).getPaymentUiModel().getPaymentNumber()))
                                .paymentLogo(paymentUiModelList.get(i).getPaymentUiModel().getPaymentLogo())
                                .showBottomLine(false)
                                .hasMultipleItems(paymentUiModelList.size() > 1)
                                .enabled(true)
                                .eligible(paymentUiModelList.get(i).getPaymentUiModel().getEligible())
                                .onOptionsClick(new ViewClickListener(v -> {
                                    if (paymentUiModelList.get(position).getPaymentUiModel().getEligible()) {
                                        paymentCallbacks.onEligiblePaymentClick(position, paymentUiModelList.get(position).getPaymentUiModel().getBillAccntId());
                                        onOptionsClick(position);
                                    }
                                }))
                                .onAddPaymentClick(new ViewClickListener(v -> paymentCallbacks.onAddPaymentClick()))
                                .onInfoClick(new ViewClickListener(v -> paymentCallbacks.onInfoClick()))
                                .onCloseClick(new ViewClickListener(v -> onCloseOptionsIcon(position)))
                                .onDetailsClick(new ViewClickListener(v -> paymentCallbacks.onPaymentDetailsClick(paymentUiModelList.get(position).getPaymentUiModel().getBillAccntId())))
                                .choosen(ObjectUtils.isTrue(paymentUiModelList.get(i).getPaymentUiModel().getChoosen()))
                                .id(i));
                    }
                }
            }
        } else {
            // The message text is looked up from the translations under
            // "UserPayment_noPaymentMethods". The cast assumes the stored value is a String.
            EpoxyModel<?> placeholder = new PlaceholderViewModel()
                    .setMessage((String) LocalizationManager.getInstance().getTranslations().get("UserPayment_noPaymentMethods"));
            // The placeholder has no list index to use, so its own string form serves as its Epoxy
            // id.
            placeholder.id(placeholder.toString());
            add(placeholder);
        }
    }


    /**
     * Hides the action icons of one row and rebuilds. id must be a valid index into
     * paymentUiModelList.
     */
    public void onCloseOptionsIcon(int id) {
        paymentUiModelList.get(id).setShowActionsIcons(false);
        requestModelBuild();
    }

    /**
     * Keeps at most one row open. For example, with row 0 open, an options click on row 2 clears
     * row 0, sets row 2, and triggers a single rebuild.
     */
    public void onOptionsClick(int id) {

        resetShowActionsIconForAllItems();

        paymentUiModelList.get(id).setShowActionsIcons(true);
        requestModelBuild();
    }


    /**
     * Only clears the flags and requests no build, so the caller must call requestModelBuild.
     */
    public void resetShowActionsIconForAllItems() {
        for (int i = 0; i < paymentUiModelList.size(); i++)
            paymentUiModelList.get(i).setShowActionsIcons(false);
    }

    /**
     * onEligiblePaymentClick and onPaymentDetailsClick come from the inherited
     * PaymentListCallbacks. This interface adds the info and add-payment clicks.
     */
    public interface PaymentCallbacks extends PaymentListHandler.PaymentListCallbacks {

        void onInfoClick();

        void onAddPaymentClick();
    }

    /**
     * Both values are replaced before the build request, so the next build applies the PPAL filter
     * against the new previous screen.
     */
    public void setPaymentUiModelList(List<PaymentTabletUiModel> paymentUiModelList, String previousController) {
        this.paymentUiModelList = paymentUiModelList;
        this.previousController = previousController;
        requestModelBuild();
    }

}
