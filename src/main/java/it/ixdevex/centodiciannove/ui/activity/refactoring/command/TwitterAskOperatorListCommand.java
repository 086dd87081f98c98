/*
 * Fetches the operators available to ask: execute registers a TwitterASKOperatorListReceiver, then
 * sends a request tagged "get_ask_operator_list_action".
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class TwitterAskOperatorListCommand extends BaseCommand {
    public TwitterAskOperatorListCommand(FragmentActivity activity) {
        super(activity);
    }


    @Override
    public void execute() {
        super.execute();

        // Registered before sending so the reply cannot arrive unheard.
        registerReceiver(new TwitterASKOperatorListReceiver(this));

        // The empty Bundle means the request carries no parameters.
        sendRequest("get_ask_operator_list_action", ServiceRequestFactory.createRequest(this.host.get(), "get_ask_operator_list_action", new Bundle()));

    }
}
