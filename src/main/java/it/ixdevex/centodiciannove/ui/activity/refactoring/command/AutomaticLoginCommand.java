/*
 * Logs in with no user input: execute registers a receiver and sends the "automatic_login"
 * request, and when that action is broadcast the LoginResponse2 extra goes to the activity's
 * showLoginResult and the command finishes.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginView;

public class AutomaticLoginCommand extends BaseCommand {

    public AutomaticLoginCommand(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new AutomaticLoginBroadCastReceiver(this));
        // This overload takes only the activity and the action; no params map or response object
        // is supplied.
        sendRequest("automatic_login", ServiceRequestFactory
                .createRequest(activityRef.get(),
                        "automatic_login"));
    }


    protected class AutomaticLoginBroadCastReceiver extends BroadcastReceiver {

        final AutomaticLoginCommand command;

        public AutomaticLoginBroadCastReceiver(AutomaticLoginCommand command) {
            this.command = command;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("automatic_login")) {
                // The activity must implement LoginView, not HomeNavigator, for the cast below;
                // the action string is passed along so the view knows which login produced the
                // result.
                LoginResponse2 loginResponse = (LoginResponse2) intent.getExtras().getSerializable("network_services_handler");
                ((LoginView)command.activityRef.get()).showLoginResult(loginResponse, "automatic_login");
                command.finish();
            }
        }
    }
}
