/*
 * Asks the server to remove the user's stored card with a REMOVEUSERPAN request. execute registers
 * the receiver first, then sends with null parameters and an empty extras bundle. An optional
 * RechargeBean, set by the second constructor, makes the receiver chain a card info refresh
 * instead of showing traffic.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class PanRemoveInfoCommand extends BaseCommand {
    /**
     * Shared by the send key and the receiver's action check.
     */
    public static String ACTION = "REMOVE_PAN_INFO";
    /**
     * Null unless the two-argument constructor set it; the receiver reads it directly to choose
     * its branch.
     */
    RechargeBean ricaricaBean = null;
    public PanRemoveInfoCommand(FragmentActivity activity){
        super(activity);
    }

    public PanRemoveInfoCommand(FragmentActivity activity, RechargeBean ricaricaBean){
        super(activity);
        this.ricaricaBean = ricaricaBean;
    }

    @Override
    public void execute() {
        super.execute();

        PanRemoveInfoCommand$PanRemoveInfoBroadCastReceiver panRemoveInfoBroadCastReceiver = new PanRemoveInfoCommand$PanRemoveInfoBroadCastReceiver(this);

        this.registerReceiver(panRemoveInfoBroadCastReceiver);

        // The extras bundle is empty; nothing is carried back to the receiver through it.
        Bundle extra = new Bundle();

        this.sendRequest(ACTION, ServiceRequestFactory.create(activityReference.get(), new CdcServiceHandler(), RequestType.REMOVEUSERPAN, ACTION, null, extra));
    }
}
