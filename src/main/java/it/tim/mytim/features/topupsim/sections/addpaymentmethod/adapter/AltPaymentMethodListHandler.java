/*
 * Turns a list of alternative payment methods into Epoxy item models, one per entry, and reports
 * the id of a tapped entry to the listener. Setting a list stores the reference and asks Epoxy for
 * a rebuild. buildModels then reads the stored list and adds no models while it is null.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;

import common.PayMethodUiModel;
import it.tim.mytim.shared.constants.ActionIds;
import models.AltPaymentMethodModel;

import java.util.List;

public class AltPaymentMethodListHandler extends EpoxyController {

    private List<PayMethodUiModel> alternativePaymentMethods;
    private final PaymentMethodListener listener;

    public AltPaymentMethodListHandler(PaymentMethodListener listener) {
        this.listener = listener;
    }

    @Override
    public void buildModels() {
        if (alternativePaymentMethods != null) {
            for (int i = 0; i < alternativePaymentMethods.size(); i++) {
                PayMethodUiModel model = alternativePaymentMethods.get(i);
                final int index = i;
                // Each model's Epoxy id is its position, so with three methods the ids are 0, 1
                // and 2, unique within one build.
                new AltPaymentMethodModel()
                        .text(model.getText())
                        .image(model.getImage())
                        .clickListener(new ViewClickListener(ActionIds.DEFAULT, (v) -> listener.onPaymentMethodSelected(alternativePaymentMethods.get(index).getId())))
                        .id(i)
                        .addTo(this);
            }
        }
    }

    /**
     * The list is stored as given, not copied. requestModelBuild schedules a call to buildModels
     * rather than building here.
     */
    public void setPayMethodsUiModelList(List<PayMethodUiModel> uiModels) {
        alternativePaymentMethods = uiModels;
        requestModelBuild();
    }

    public interface PaymentMethodListener {
        void onPaymentMethodSelected(String item);
    }
}
