/*
 * Shows the splash layout with its wave container and progress bar. Given a container, it inflates
 * the layout, attaches a global-layout listener and posts a runnable on the wave container, both
 * holding this fragment. It shows the progress bar unless the host is WelcomeActivity. The
 * listener is removed in onPause and again in onDestroy.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.welcome.WelcomeActivity;

/**
 * Splash Fragment with the animated wave container.
 */
public class SplashFragment extends Fragment {

    float waveScale;
    int waveCount = 0;
    LinearLayout animatedWaveContainer;

    /**
     * Held in a field so the exact instance added in onCreateView can be removed later; removal
     * matches by instance, so a new listener object would not detach this one.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SplashLayoutListener(this);

    public static SplashFragment newInstance() {
        AppLogger.getInstance().log(LogCategory.UI, "SplahFragment->newInstance");
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "SplashFragment->onCreateView");
        View rootView = null;
        if (container != null) {

            rootView = inflater.inflate(R.layout.new_splash_login, container, false);
            animatedWaveContainer = (LinearLayout) rootView.findViewById(R.id.animatedWaveContainer);
            if (animatedWaveContainer != null) {
                animatedWaveContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                // post runs the runnable on the UI thread after this method returns and the view
                // is attached.
                animatedWaveContainer.post(new SplashPostRunnable(this));
            }

            if (getActivity() instanceof WelcomeActivity) {
                // Under WelcomeActivity the bar is looked up without a null check, so that layout
                // must contain splashProgressBar; for other hosts the lookup is checked first.
                rootView.findViewById(R.id.splashProgressBar).setVisibility(View.GONE);
            } else {
                if (rootView.findViewById(R.id.splashProgressBar) != null) {
                    rootView.findViewById(R.id.splashProgressBar).setVisibility(View.VISIBLE);
                }
            }

        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animatedWaveContainer != null) {
            // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
            // Removing a listener that is already gone has no effect, so repeating the removal in
            // onDestroy does nothing when onPause already ran.
            animatedWaveContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatedWaveContainer != null) {
            animatedWaveContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
