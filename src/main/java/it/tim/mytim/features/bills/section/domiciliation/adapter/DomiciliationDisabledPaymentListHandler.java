/*
 * Turns a list of payment-method UI models into Epoxy rows. Items of view type RADIO_METHOD become
 * selectable rows that show their selection state and text, and every other type becomes an
 * informational text row. Tapping a selectable row reports its payment method type through the
 * callbacks given at construction. setList swaps in a new list and asks Epoxy to rebuild, which
 * runs buildModels again.
 */
package it.tim.mytim.features.bills.section.domiciliation.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.bills.section.domiciliation.DomiciliationDisabledPaymentListUIModel;
import it.tim.mytim.features.bills.section.domiciliation.custom_view.InfoIbanNotActiveItemModel_;
import it.tim.mytim.features.bills.section.domiciliation.custom_view.SelectMethodOfPaymentItemModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class DomiciliationDisabledPaymentListHandler extends EpoxyController {

    private final DomiciliationDisabledPaymentListCallbacks callbacks;
    private List<DomiciliationDisabledPaymentListUIModel> list = new ArrayList<>();

    public DomiciliationDisabledPaymentListHandler(DomiciliationDisabledPaymentListCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void buildModels() {
        for (int i = 0; i < list.size(); i++) {
            EpoxyModel<?> item;
            switch (list.get(i).getViewType()) {
                case RADIO_METHOD:
                    // The click lambda needs an effectively final copy of the loop index. The
                    // lambda reads the list field when tapped, so after setList it looks up the
                    // same position in the new list.
                    int finalI = i;
                    item = new SelectMethodOfPaymentItemModel_()
                            .setImageSelected(list.get(i).isSelected())
                            .id(i)
                            .setOnclickListener(new DebouncedOnClickListener(v -> {
                                callbacks.onPaymentMethodSelected(list.get(finalI).getPaymentMethodType());
                            }))
                            .setTextPaymentMethod(list.get(i).getTextDescription());
                    break;
                default:
                    item = new InfoIbanNotActiveItemModel_()
                            .id(i)
                            .setDescriptionTxt(list.get(i).getTextDescription());
                    break;
            }
            add(item);
        }
    }

    public void setList(List<DomiciliationDisabledPaymentListUIModel> list) {
        // The list is kept as passed, not copied. It must not be null, since buildModels reads its
        // size.
        this.list = list;
        requestModelBuild();
    }

    public interface DomiciliationDisabledPaymentListCallbacks {
        void onPaymentMethodSelected(DomiciliationDisabledPaymentListUIModel.PaymentMethodType paymentMethodType);
    }
}
