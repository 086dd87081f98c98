/*
 * Runs the Twitter OAuth login inside a WebView. onViewCreated starts OAuthLoginTask and installs
 * OAuthWebViewClient, and both receive this fragment, so they can reach its public twitter field
 * and its package-visible token fields. handleRedirectUrl reads oauth_token and oauth_verifier
 * from a redirect URL's query and then starts OAuthTokenTask. onDestroy clears the WebView cache.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterOAuthLoginFragment extends CentodiciannoveBaseFragment implements
        DialogCallback {

    public Twitter twitter;
    /**
     * Replaced only when a redirect query holds a matching parameter; otherwise it keeps its
     * earlier value.
     */
    String oauthToken = "";
    String oauthVerifier = "";
    AccessToken accessToken;
    RequestToken requestToken = null;

    protected WebView webView;

    public static TwitterOAuthLoginFragment newInstance() {
        TwitterOAuthLoginFragment loginFragment = new TwitterOAuthLoginFragment();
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
        return inflater.inflate(R.layout.twitter_oauth_login_fragment, container,
                false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.getInstance()
                .log(LogCategory.UI,"TwitterLoginFragment->onViewCreated");

        webView = (WebView) view.findViewById(R.id.twitter_login_webview);
        new OAuthLoginTask(this).execute();

        // File access is disabled for pages loaded in this WebView.
        webView.setWebViewClient(new OAuthWebViewClient(this));
        webView.getSettings().setAllowFileAccess(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracker.track(getActivity(), TrackingEvent.TWITTER_LOGIN);
    }

    public void handleRedirectUrl(String success_url) {
        // la query contiene token e verifier, non va nel log
        AppLogger.getInstance()
                .log(LogCategory.TWITTER,success_url.split("\\?")[0]);

        try {
            // URLEncodedUtils.parse splits the query into decoded name/value pairs, and names are
            // compared ignoring case. For example, a URL ending in ?oauth_token=a&oauth_verifier=b
            // sets oauthToken to "a" and oauthVerifier to "b".
            List<NameValuePair> list = URLEncodedUtils.parse(new URI(success_url),
                    "UTF-8");

            for (NameValuePair nameValuePair : list) {
                AppLogger.getInstance()
                        .log(LogCategory.TWITTER,nameValuePair.getName());

                if (nameValuePair.getName().equalsIgnoreCase("oauth_token")) {
                    oauthToken = nameValuePair.getValue();
                } else if (nameValuePair.getName().equalsIgnoreCase(
                        "oauth_verifier")) {
                    oauthVerifier = nameValuePair.getValue();
                }
            }

            // The token task starts once the loop ends, even if one of the two parameters was
            // absent from the query.
            new OAuthTokenTask(this).execute();

        } catch (URISyntaxException e) {
            // A malformed URL only prints the stack trace, and no token task is started.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNegativeClick() {
        // On a tablet the host must be a TabHomeActivity; otherwise it must implement
        // HomeNavigator, or the cast fails.
        if(DeviceUtils.getInstance().isTablet(getActivity()))
            ((TabHomeActivity)getActivity()).closeSideDrawer();
        else
            ((HomeNavigator)getActivity()).refreshHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null when no view was created, for example when onCreateView had no
        // container. clearCache(true) also removes the WebView's cached files on disk.
        if(webView != null)
            webView.clearCache(true);
    }
}
