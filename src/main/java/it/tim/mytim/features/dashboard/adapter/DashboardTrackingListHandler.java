/*
 * Shows order-tracking cards in an Epoxy list: setTrackingItems stores the list and requests a
 * build, and buildModels turns each DashboardTrackingUiModel into one step card. Each card's
 * footer and link clicks go to the TrackingClickListener. The link first passes through handleUrl,
 * which picks a URL template from the localization config by environment and fills in the order's
 * fields. Cards are sized at bind time to 98 percent of the screen width, and attached holders are
 * marked non-recyclable.
 */
package it.tim.mytim.features.dashboard.adapter;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import components.DashboardTrackingStepItemModel;

import config.AppConfig;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import env.Environment;

import it.tim.mytim.features.dashboard.models.DashboardTrackingUiModel;

import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class DashboardTrackingListHandler extends EpoxyController {

    private final TrackingClickListener trackingClickListener;

    /**
     * Public so the tablet subclass builds from the same list. buildModels iterates it directly,
     * so setTrackingItems must run before the first build.
     */
    public List<DashboardTrackingUiModel> dashboardTrackingUiModels; //data source

    /**
     * Receives card clicks. onUrlClick gets the already filled tracking URL, not the template.
     */
    public interface TrackingClickListener {
        void onFooterClick();

        void onUrlClick(String url);
    }

    public DashboardTrackingListHandler(TrackingClickListener trackingClickListener) {
        this.trackingClickListener = trackingClickListener;
    }

    @Override
    public void buildModels() {

        // One card per item, in list order.
        for (int i = 0; i < dashboardTrackingUiModels.size(); i++) {
            add(createStepOrFooterItem(dashboardTrackingUiModels.get(i)));
        }

    }

    /**
     * create StepView
     */
    public DashboardTrackingStepItemModel createStepOrFooterItem(DashboardTrackingUiModel dashboardTrackingUiModel) {

        // The card copies the order status, the heading texts, the step texts and the footer text
        // from the UI model.
        DashboardTrackingStepItemModel dashboardTrackingStepItemModel = new DashboardTrackingStepItemModel()
                .statoOrdine(dashboardTrackingUiModel.getStatoOrdine())
                .title(dashboardTrackingUiModel.getTitle())
                .description(dashboardTrackingUiModel.getDescription())
                .titleStep1(dashboardTrackingUiModel.getTitleStep1())
                .descStep1(dashboardTrackingUiModel.getDescStep1())
                .titleStep2(dashboardTrackingUiModel.getTitleStep2())
                .descStep2(dashboardTrackingUiModel.getDescStep2())
                .titleStep3(dashboardTrackingUiModel.getTitleStep3())
                .descFooter(dashboardTrackingUiModel.getDescFooter())
                .footerClickListener(new ViewClickListener(view -> {
                    trackingClickListener.onFooterClick();
                }))
                .urlClickListener(new ViewClickListener(view -> {
                    trackingClickListener.onUrlClick(handleUrl(dashboardTrackingUiModel));
                }))
                .onBind((model, view, position) -> view.setContainerWidth(getWidthPercentage(view)));

        // The id comes from the model's string form, taken after all attributes are set.
        dashboardTrackingStepItemModel.id(dashboardTrackingStepItemModel.toString());

        return dashboardTrackingStepItemModel;
    }

    public String handleUrl(DashboardTrackingUiModel dashboardTrackingUiModel) {

        // Config values are read on every call and cast to String. The production template is the
        // default.
        String TrackUrlEsercizio = (String) LocalizationManager.getInstance().getConfigMap().get("OrderTracking_single_url_native_esercizio");
        // the collaudo environment uses its own tracking url
        if (AppConfig.environment == Environment.COLL) {
            String TrackUrlCollaudo = (String) LocalizationManager.getInstance().getConfigMap().get("OrderTracking_single_url_native_collaudo");
            TrackUrlEsercizio = TrackUrlCollaudo;
        }

        // Placeholders %1, %2 and %3 become getOrderN, getAggregatore and getSCode, each replaced
        // by an empty string when missing. Then every plus sign in the whole URL becomes %2B, so
        // an order number A+1 ends up as A%2B1.
        TrackUrlEsercizio = (TrackUrlEsercizio.replace("%1", ObjectUtils.isNotEmpty(dashboardTrackingUiModel.getOrderN()) ? dashboardTrackingUiModel.getOrderN() : "")
                .replace("%2", ObjectUtils.isNotEmpty(dashboardTrackingUiModel.getAggregatore()) ? dashboardTrackingUiModel.getAggregatore() : "")
                .replace("%3", ObjectUtils.isNotEmpty(dashboardTrackingUiModel.getSCode()) ? dashboardTrackingUiModel.getSCode() : ""))
                .replace("+", "%2B");

        return TrackUrlEsercizio;
    }

    // the attached views are not recycled
    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public void setTrackingItems(List<DashboardTrackingUiModel> listItems) {
        // Stores the caller's list reference as is and schedules a rebuild.
        this.dashboardTrackingUiModels = listItems;
        requestModelBuild();
    }

    /**
     * 98% of the screen width
     */
    public int getWidthPercentage(View view) {

        // Screen width is divided by 100, scaled by 98 and truncated by the cast, so a width of
        // 1000 gives 980.
        return (int) (DimensionUtils.getScreenWidth(view.getContext()) / 100 * 98f);

    }

}
