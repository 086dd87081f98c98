/*
 * Requests an operator's detail data: it keeps the caller's Bundle of parameters, registers a
 * TwitterOperatorDetailReceiver and sends them under "get_operator_detail_action".
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterOperatorDetailCommand extends BaseCommand {

    /**
     * The empty default is always replaced by the constructor argument, including by null if null
     * is passed.
     */
    Bundle params = new Bundle();

    public TwitterOperatorDetailCommand(FragmentActivity activity, Bundle params) {
        super(activity);

        this.params = params;

    }

    @Override
    public void execute() {
        super.execute();

        TwitterOperatorDetailReceiver receiver = new TwitterOperatorDetailReceiver(this);
        registerReceiver(receiver);


        // The caller's Bundle is sent unchanged as the request parameters.
        sendRequest("get_operator_detail_action", ServiceRequestFactory.createRequest(this.host.get(), "get_operator_detail_action", params));
    }
}
