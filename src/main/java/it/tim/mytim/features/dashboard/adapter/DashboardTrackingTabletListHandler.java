/*
 * Tablet variant of the order-tracking list. It reuses the parent's stored list, URL building and
 * width sizing. Its buildModels emits DashboardTrackingTabletStepItemModel cards, which also carry
 * the order number and two extra labels but omit the title and description. Footer and link clicks
 * go to the same TrackingClickListener, which is held here in its own field.
 */
package it.tim.mytim.features.dashboard.adapter;

import components.DashboardTrackingTabletStepItemModel;

import it.tim.mytim.features.dashboard.models.DashboardTrackingUiModel;

import it.tim.mytim.shared.listener.ViewClickListener;

public class DashboardTrackingTabletListHandler extends DashboardTrackingListHandler {

    /**
     * Set to the same listener that is passed to the parent. The click lambdas below read this
     * field.
     */
    public DashboardTrackingListHandler.TrackingClickListener trackingClickListener;

    public DashboardTrackingTabletListHandler(DashboardTrackingListHandler.TrackingClickListener trackingClickListener) {
        super(trackingClickListener);
        this.trackingClickListener = trackingClickListener;
    }


    @Override
    public void buildModels() {

        // As in the parent, setTrackingItems must have run so the list is not null.
        for (int i = 0; i < dashboardTrackingUiModels.size(); i++) {
            add(createStep(dashboardTrackingUiModels.get(i)));
        }
    }

    public DashboardTrackingTabletStepItemModel createStep(DashboardTrackingUiModel dashboardTrackingUiModel) {

        DashboardTrackingTabletStepItemModel dashboardTrackingStepItemModel = new DashboardTrackingTabletStepItemModel()
                .statoOrdine(dashboardTrackingUiModel.getStatoOrdine())
                .titleStep1(dashboardTrackingUiModel.getTitleStep1())
                .descStep1(dashboardTrackingUiModel.getDescStep1())
                .titleStep2(dashboardTrackingUiModel.getTitleStep2())
                .orderN(dashboardTrackingUiModel.getOrderN())
                .descStep2(dashboardTrackingUiModel.getDescStep2())
                .titleStep3(dashboardTrackingUiModel.getTitleStep3())
                .descFooter(dashboardTrackingUiModel.getDescFooter())
                .firstLabel(dashboardTrackingUiModel.getFirstLabel())
                .secondLabel(dashboardTrackingUiModel.getSecondLabel())
                .footerClickListener(new ViewClickListener(view -> {
                    trackingClickListener.onFooterClick();
                }))
                .urlClickListener(new ViewClickListener(view -> {
                    // handleUrl is inherited, so tablet links use the same environment template
                    // and placeholder filling.
                    trackingClickListener.onUrlClick(handleUrl(dashboardTrackingUiModel));
                }))
                .onBind((model, view, position) -> view.setContainerWidth(getWidthPercentage(view)));

        // The id comes from the string form, taken after all attributes are set, as in the parent.
        dashboardTrackingStepItemModel.id(dashboardTrackingStepItemModel.toString());

        return dashboardTrackingStepItemModel;
    }


}
