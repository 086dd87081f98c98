/*
 * Requests the personal info with type GETTIMPERSONALINFO, after registering the receiver that
 * routes the reply back to the login screen.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.LoginResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class LoadTimPersonalCommand extends BaseCommand {

    public LoadTimPersonalCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        registerReceiver(new LoadTimPersonalCommand$TimPersonalBroadCastReceiver(this));
        // The same load_tim_personal_info string serves as both the broadcast action and the
        // request's own action. If the two differed, the receiver would ignore the reply.
        sendRequest("load_tim_personal_info",
                ServiceRequestFactory.createRequest(activityRef.get(), new LoginResponse(),
                        RequestType.GETTIMPERSONALINFO,
                        "load_tim_personal_info"));
    }
}
