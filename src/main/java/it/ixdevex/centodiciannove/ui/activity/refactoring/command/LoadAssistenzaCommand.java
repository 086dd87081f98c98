/*
 * Sends a parameterless GETCHATINFO request under the load_assistenza action after registering the
 * receiver that handles its reply.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.AssistenzaResponse;

public class LoadAssistenzaCommand extends BaseCommand {

    public LoadAssistenzaCommand(FragmentActivity activityRef) {
        super(activityRef);
    }

    @Override
    public void execute() {
        registerReceiver(new LoadAssistenzaCommand$AssistenzaBroadCastReceiver(this));
        // This create overload takes no parameter map or extras Bundle, unlike the calls in the
        // other commands.
        sendRequest("load_assistenza", ServiceRequestFactory.create(activityRef.get(), new AssistenzaResponse(),
                RequestType.GETCHATINFO, "load_assistenza"));
    }
}
