/*
 * Twitter login screen with username and password fields, plus an automatic login path used when
 * the saved session already holds a token. The login runs through a Loader built by onCreateLoader
 * as a TwitterLoginLoader, which produces a Twitter instance or null. onLoadFinished passes that
 * result through a LoginResultHandler, which calls back handleLoginResult. On success the fragment
 * marks the session as logged in, saves the OAuth access token and moves to the screen chosen by
 * the "twitter_going_to" argument. On failure it clears both fields and shows an error.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.SessionManager;
import it.ixdevex.centodiciannove.ui.handler.LoginResultHandler;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.listener.LoginResultListener;
import it.ixdevex.centodiciannove.ui.loader.TwitterLoginLoader;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

public class TwitterLoginFragment extends CentodiciannoveBaseFragment
        implements LoaderCallbacks<Twitter>, LoginResultListener {

    protected EditText loginField;
    protected EditText passwordField;
    protected Button loginButton;
    LinearLayout loginLayout;
    ListView listView;
    /**
     * A single watcher instance is registered on both fields and is built with this fragment.
     */
    TextWatcher textWatcher = new LoginTextWatcher(this);

    @Override
    public void onLoadFinished(Loader<Twitter> loader, Twitter data) {
        // All handling is delegated to onTwitterLoaded, which is also public for direct calls.
        onTwitterLoaded(loader, data);
    }

    public static TwitterLoginFragment newInstance(Bundle args) {
        TwitterLoginFragment loginFragment = new TwitterLoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterTwitterLoginFragment->onCreateView");
        if (container == null) {
            return null;
        }
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.twitter_login_fragment, container,
                false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->onViewCreated");
        loginField = (EditText) view.findViewById(R.id.loginEditText);
        passwordField = (EditText) view.findViewById(R.id.passwordEditText);
        loginButton = (Button) view.findViewById(R.id.but_login);
        // The button is disabled again on every view creation, before the watchers are attached.
        loginButton.setEnabled(false);
        loginField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        loginButton
                .setOnClickListener(new LoginButtonListener(this));
        loginLayout = (LinearLayout) view
                .findViewById(R.id.main_twitter_layout);
        loginLayout
                .setOnClickListener(new LoginLayoutClickListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The automatic path casts the host to NewHomeActivity, so it assumes that activity.
        if (SessionManager
                .getInstance()
                .getSession(
                        getActivity()).token != null) {
            // bypassa la schermata di login se presente il token
            Bundle modeBundle = new Bundle();
            // The flag reaches TwitterLoginLoader through onCreateLoader.
            modeBundle.putBoolean("twitter_login_type_auto", true);
            // initLoader reuses any loader already registered under the same id and ignores the
            // new bundle. Destroying it first forces onCreateLoader to build a fresh loader with
            // modeBundle, and forceLoad starts it at once.
            getActivity().getSupportLoaderManager().destroyLoader(17);
            getActivity().getSupportLoaderManager().initLoader(
                    17, modeBundle, this)
                    .forceLoad();
            ((NewHomeActivity) getActivity())
                    .updateHeader(HeaderType.TWITTER);
        }
    }

    @Override
    public Loader<Twitter> onCreateLoader(int loaderType, Bundle modeBundle) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->onCreateLoader");
        // Each loader gets this fragment and the bundle passed to initLoader.
        return new TwitterLoginLoader(this, modeBundle);
    }

    @Override
    public void onLoaderReset(Loader<Twitter> loader) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->onLoaderReset");
    }

    public void onTwitterLoaded(Loader<Twitter> loader, Twitter data) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->onLoadFinish");
        // The message carries code 1 and the loader result, which may be null. A new handler is
        // built for each result, with this fragment as its LoginResultListener.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = data;
        LoginResultHandler handleMessage = new LoginResultHandler(this);
        handleMessage.sendMessage(msg);
    }

    @Override
    public void handleLoginResult(Message msg) {
        // The code below uses the activity and the arguments, so a detached fragment stops here.
        if (!isAdded()) {
            return;
        }
        // Progress is hidden for both outcomes.
        hideProgress();
        if (msg.obj != null) {
            Twitter twitter = (Twitter) msg.obj;
            // The logged flag is set before the token is read, so it stays true even when
            // getOAuthAccessToken throws; that exception is only printed.
            SessionManager.getInstance().setTwitterLogged(getActivity(), Boolean.valueOf(true));
            AppLogger.getInstance()
                    .log(LogCategory.TWITTER,"TwitterLoginFragment->process -> login successfull");
            try {
                AccessToken accessToken = twitter
                        .getOAuthAccessToken();
                // salvataggio token
                SessionManager.getInstance().saveTwitterToken(
                        accessToken.getTokenSecret(),
                        accessToken.getToken(),
                                getActivity());
                AppLogger.getInstance()
                        .log(LogCategory.TWITTER,"TwitterLoginFragment->Token saved successfull");
            } catch (TwitterException e1) {
                e1.printStackTrace();
            }
            // Code 1 passes the same arguments on to the operator detail screen, code 3 opens the
            // replies with an empty bundle, and code 4 opens the send-message screen with the
            // arguments and false. getInt returns 0 for a missing key, and 0 or any other unlisted
            // value leaves the user on this screen.
            switch (getArguments().getInt("twitter_going_to")) {
                // torno all'operatore
                case 1:
                    AppLogger.getInstance()
                            .log(LogCategory.TWITTER,"operator string name ="+getArguments().getString("twitter_operator_screen_name"));

                    ((NewHomeActivity) getActivity())
                            .openTwitterOperatorDetail(getArguments());
                    break;
                // vado alle reply
                case 3:
                    ((NewHomeActivity) getActivity())
                            .loadTwitterReply(new Bundle());
                    break;
                // scrivo ad un operatore
                case 4:
                    AppLogger.getInstance()
                            .log(LogCategory.TWITTER,"operator string name ="+getArguments().getString("twitter_operator_screen_name"));
                    ((NewHomeActivity) getActivity()).showTwitterSendMessage(
                            getArguments(), false);
                    break;
            }

        } else {
            AppLogger.getInstance()
                    .log(LogCategory.TWITTER,"TwitterLoginFragment->process -> login unsuccessfull");
            // Fields are cleared before the error message is shown.
            resetFields();
            showLoadInfoErrorMessage(getString(R.string.erroreAccesso));
        }
    }


    private void resetFields() {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->resetView");
        // setText notifies the registered TextWatcher, so clearing the fields also runs the
        // watcher for each field.
        loginField.setText("");
        passwordField.setText("");
    }
}
