/*
 * Loads the operator list: execute registers a TwitterOperatorListReceiver and then sends a
 * parameterless request tagged "get_operator_list_action".
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterOperatorListCommand extends BaseCommand {
    public TwitterOperatorListCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        super.execute();

        TwitterOperatorListReceiver receiver = new TwitterOperatorListReceiver(this);
        // Registered before sending so the reply is caught.
        registerReceiver(receiver);

        // The action string doubles as the request tag and the receiver's filter.
        sendRequest("get_operator_list_action", ServiceRequestFactory.createRequest(this.host.get(), "get_operator_list_action", new Bundle()));

    }
}
