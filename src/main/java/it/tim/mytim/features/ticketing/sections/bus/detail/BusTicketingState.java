package it.tim.mytim.features.ticketing.sections.bus.detail;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.List;

import it.tim.data.datasources.remote.dto.ticketing.RoutesDTO;
import it.tim.data.datasources.remote.dto.ticketing.ServiceOptionDTO;
import it.tim.domain.models.ticketing.ServiceProviderUiModel;
import it.tim.mytim.database.entity.TicketPurchasedEntity;

/**
 * State of the bus/metro purchase screen that its SMS receivers read after the screen is gone:
 * the open controller, the chosen provider and options, and the SMS being sent.
 */
public final class BusTicketingState {

    private static BusTicketingDetailController controller;
    private static AppCompatActivity activityContext;
    private static ServiceProviderUiModel selectedProvider;
    private static List<RoutesDTO> routes = Collections.emptyList();
    private static List<ServiceOptionDTO> serviceOptions = Collections.emptyList();
    private static int routesIndex;
    private static int routesOptionIndex;
    private static TicketPurchasedEntity pendingTicket;
    private static String smsTo = "";
    private static String smsFrom = "";
    private static String smsText = "";
    private static String serviceName = "";
    private static BroadcastReceiver receiver;
    private static BroadcastReceiver smsReceiver;
    private static PendingIntent alarmIntent;

    private BusTicketingState() {
    }

    public static void attach(BusTicketingDetailController detailController) {
        controller = detailController;
    }

    public static BusTicketingDetailController getController() {
        return controller;
    }

    public static void setHostActivity(AppCompatActivity activity) {
        activityContext = activity;
    }

    public static AppCompatActivity getActivityContext() {
        return activityContext;
    }

    public static ServiceProviderUiModel getSelectedProvider() {
        return selectedProvider;
    }

    public static void setSelectedProvider(ServiceProviderUiModel provider) {
        selectedProvider = provider;
    }

    /** The name of the chosen provider, as set from it when the screen opens. */
    public static String getServiceProviderName() {
        return serviceName;
    }

    public static void setServiceName(String name) {
        serviceName = name;
    }

    public static List<RoutesDTO> getRoutes() {
        return routes;
    }

    public static void setRoutes(List<RoutesDTO> list) {
        routes = list;
    }

    public static List<ServiceOptionDTO> getServiceOptions() {
        return serviceOptions;
    }

    public static void setServiceOptions(List<ServiceOptionDTO> list) {
        serviceOptions = list;
    }

    public static int getRoutesIndex() {
        return routesIndex;
    }

    public static void setRoutesIndex(int index) {
        routesIndex = index;
    }

    public static int getRoutesOptionIndex() {
        return routesOptionIndex;
    }

    public static void setRoutesOptionIndex(int index) {
        routesOptionIndex = index;
    }

    public static TicketPurchasedEntity getPendingTicket() {
        return pendingTicket;
    }

    public static void setPendingTicket(TicketPurchasedEntity ticket) {
        pendingTicket = ticket;
    }

    public static String getSmsTo() {
        return smsTo;
    }

    public static void setSmsTo(String to) {
        smsTo = to;
    }

    public static String getSmsFrom() {
        return smsFrom;
    }

    public static void setSmsFrom(String from) {
        smsFrom = from;
    }

    public static String getSmsText() {
        return smsText;
    }

    public static void setSmsText(String text) {
        smsText = text;
    }

    public static BroadcastReceiver getReceiver() {
        return receiver;
    }

    public static void setReceiver(BroadcastReceiver sentReceiver) {
        receiver = sentReceiver;
    }

    public static BroadcastReceiver getSmsReceiver() {
        return smsReceiver;
    }

    public static void setSmsReceiver(BroadcastReceiver receivedReceiver) {
        smsReceiver = receivedReceiver;
    }

    public static PendingIntent getAlarmIntent() {
        return alarmIntent;
    }

    public static void setAlarmIntent(PendingIntent intent) {
        alarmIntent = intent;
    }
}
