/*
 * Turns a threshold alert on or off. The constructor that is used decides the direction: the
 * six-value constructor sets alertOn and fills the insert parameters, while the four-value one
 * leaves it false and fills the delete parameters. execute registers a
 * TimTiAvvisaSwitchActionBroadCastReceiver and then sends either an INSERTTHRESHOLDALERT or a
 * DELETETHRESHOLDALERT request, each under its own action string.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class TimTiAvvisaSwitchCommand extends BaseCommand {


    /**
     * Request parameters built by the constructor; the key set depends on which constructor ran,
     * and null arguments are stored as null values.
     */
    HashMap<String, String> params;
    /**
     * True only when the insert constructor was used; the delete constructor keeps the default
     * false.
     */
    boolean alertOn = false;

    /**
     * Insert form: sends six keys, ALERT_TYPE, THRESHOLD_VALUE, THRESHOLD_MEASURE, OFFER_CODE,
     * BASKET_CODE and NOTIFY_CHANNEL.
     */
    public TimTiAvvisaSwitchCommand(FragmentActivity activity, String alertType, String threashold_value, String threashold_measure, String offer_code, String basket_code, String notify_channel) {
        super(activity);

        alertOn = true;
        params = new HashMap<>();
        params.put("ALERT_TYPE", alertType);
        params.put("THRESHOLD_VALUE", threashold_value);
        params.put("THRESHOLD_MEASURE", threashold_measure);
        params.put("OFFER_CODE", offer_code);
        params.put("BASKET_CODE", basket_code);
        params.put("NOTIFY_CHANNEL", notify_channel);

    }

    /**
     * Delete form: sends four keys, RULE_ID, ALERT_TYPE, THRESHOLD_VALUE and THRESHOLD_ID, with
     * alertOn left false.
     */
    public TimTiAvvisaSwitchCommand(FragmentActivity activity, String ruleId, String alertType, String threashold_value, String threasholdId) {
        super(activity);

        params = new HashMap<>();
        params.put("RULE_ID", ruleId);
        params.put("ALERT_TYPE", alertType);
        params.put("THRESHOLD_VALUE", threashold_value);
        params.put("THRESHOLD_ID", threasholdId);

    }

    @Override
    public void execute() {
        super.execute();
        //create and register receiver
        TimTiAvvisaSwitchActionBroadCastReceiver receiver = new TimTiAvvisaSwitchActionBroadCastReceiver(this);
        registerReceiver(receiver);

        // Example: a command built with the six-value constructor sends INSERTTHRESHOLDALERT under
        // "TIM_TI_AVVISA_SET_ALERT_ON_ACTION", which leads the receiver to call onAlertOnResponse;
        // one built with the four-value constructor sends DELETETHRESHOLDALERT under the off
        // action.
        if (alertOn == true) {
            sendRequest("TIM_TI_AVVISA_SET_ALERT_ON_ACTION", ServiceRequestFactory.createRequest(host.get(), new TimTiAvvisaResponse(),
                    RequestType.INSERTTHRESHOLDALERT,
                    "TIM_TI_AVVISA_SET_ALERT_ON_ACTION", params, null));
        } else {
            sendRequest("TIM_TI_AVVISA_SET_ALERT_OFF_ACTION", ServiceRequestFactory.createRequest(host.get(), new TimTiAvvisaResponse(),
                    RequestType.DELETETHRESHOLDALERT,
                    "TIM_TI_AVVISA_SET_ALERT_OFF_ACTION", params, null));
        }


    }
}
