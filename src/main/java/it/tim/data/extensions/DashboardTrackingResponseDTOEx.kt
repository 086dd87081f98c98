/*
 * Turns an order-tracking response into the dashboard model for users without lines. Each order is
 * converted on its own. Its status picks the page title, the third step's texts and the footer
 * from StringsManager, while the other labels are the same for every order. Orders whose status
 * decodes to UNKNOWN are dropped.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.dashboard.DashboardTrackingResponseDTO
import it.tim.domain.extensions.formatIsoDate
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel
import it.tim.domain.models.dashboardnolines.OrderTrackingStatus
import it.tim.mytim.utils.StringsManager

/**
 * A null orders list gives an empty orderItems list.
 */
fun DashboardTrackingResponseDTO.toDashboardNoLinesUiModel(stringsManager: StringsManager):DashboardNoLinesUiModel = DashboardNoLinesUiModel(orderItems = ordersItems?.mapNotNull { it.toDashboardTrackingUiModel(stringsManager) } ?: emptyList())

fun DashboardTrackingResponseDTO.OrdersLinesDTO.toDashboardTrackingUiModel(stringsManager: StringsManager):DashboardTrackingUiModel? {
    val status = OrderTrackingStatus.fromValue(statoOrdine)
    // Returning null here is what lets mapNotNull in toDashboardNoLinesUiModel drop the order.
    if (status == OrderTrackingStatus.UNKNOWN) return null
    return DashboardTrackingUiModel(
        titlePage = when(status) {
            OrderTrackingStatus.IN_PROGRESS -> stringsManager.stringMap?.get("NewDashboard_welcomeActivationLabel")
            OrderTrackingStatus.PENDING -> stringsManager.stringMap?.get("NewDashboard_suspendedLineLabel")
            OrderTrackingStatus.CANCELED -> stringsManager.stringMap?.get("NewDashboard_annulledLineLabel")
            else -> ""
        } ?: "",
        title = stringsManager.stringMap?.get("NewDashboard_orderStatus") ?: "",
        status = status,
        subtitle = stringsManager.stringMap?.get("NewDashboard_orderNumber") ?: "",
        orderState = statoOrdine ?: "",
        titleStep1 = stringsManager.stringMap?.get("NewDashboard_orderOK") ?: "",
        subtitleStep2 = descrizione + " " + stringsManager.stringMap?.get("NewDashboard_orderPurchased") + " " + (dataOrdine?.formatIsoDate() ?: ""),
        titleStep3 = when(status) {
            OrderTrackingStatus.IN_PROGRESS -> stringsManager.stringMap?.get("NewDashboard_orderInProgress")
            OrderTrackingStatus.PENDING -> stringsManager.stringMap?.get("NewDashboard_orderSuspended")
            OrderTrackingStatus.CANCELED -> stringsManager.stringMap?.get("NewDashboard_orderCanceled")
            else -> ""
        } ?: "",
        subtitleStep3 = when(status) {
            OrderTrackingStatus.IN_PROGRESS -> stringsManager.stringMap?.get("NewDashboard_orderInProgressDetail_Review")
            OrderTrackingStatus.PENDING -> stringsManager.stringMap?.get("NewDashboard_orderSuspendedDetail_Review")
            OrderTrackingStatus.CANCELED -> stringsManager.stringMap?.get("NewDashboard_orderCanceledDetail_Review")
            else -> ""
        } ?: "",
        footer = when(status) {
            // Only CANCELED orders get the canceled-line footer; every other kept status uses the
            // active-line text.
            OrderTrackingStatus.CANCELED -> stringsManager.stringMap?.get("NewDashboard_canceledLine")
            else -> stringsManager.stringMap?.get("NewDashboard_activeLine")
        } ?: "",
        data = descrizione ?: "",
        orderId = orderId ?: "",
        sCode = scode ?: "",
        aggregators = aggregatore ?: ""
    )
}
