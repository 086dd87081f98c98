/*
 * Drives the login panel, its switch to a one-time-password panel, and a wave container that
 * slides between hiddenY and shownY. onViewCreated binds the views and decides whether the profile
 * button shows. On every start, onStart reattaches text watchers, disables the buttons and resets
 * listeners; when the GO_TO_ASK_PASSWORD argument is set, it also opens the temporary-password
 * container. Panel changes swap the visibility of loginContainer and tempPasswordContainer and
 * animate rotation or translation. Each change posts a runnable delayed by the animation's length,
 * so follow-up work runs as the animation ends. The host activity calls showPasswordEntry once an
 * OTP request succeeds, and the ask button is then rewired to log in with that number.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nineoldandroids.animation.ValueAnimator;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

/**
 * The type New login fragment.
 */
public class NewLoginFragment extends CentodiciannoveBaseFragment {


    /**
     * Key under which newInstance stores the flag in the arguments bundle; onStart reads it back.
     */
    private static final String GO_TO_ASK_PASSWORD = "goToAskPassword";
    /**
     * The Area clienti.
     */
    protected ImageView areaClienti;
    /**
     * The Animated wave container.
     */
    protected LinearLayout animatedWaveContainer;
    /**
     * The Login edit text.
     */
    protected EditText loginEditText;
    /**
     * The Password edit text.
     */
    protected EditText passwordEditText;
    /**
     * The Temp password edit text.
     */
    protected EditText tempPasswordEditText;
    /**
     * The Login button.
     */
    protected Button loginButton;
    /**
     * The Ask password button.
     */
    protected Button askPasswordButton;
    /**
     * The Ask password intro text.
     */
    protected TextView askPasswordIntroText;
    /**
     * The No password text.
     */
    protected TextView noPasswordText;
    /**
     * The Tim personal button.
     */
    protected ImageView timPersonalButton;
    /**
     * The Credenziali toggle.
     */
    protected ToggleButton credenzialiToggle;
    /**
     * The Frame layout.
     */
    protected FrameLayout frameLayout;
    /**
     * The Left image.
     */
    protected ImageView leftImage;
    /**
     * The Right image.
     */
    protected ImageView rightImage;
    /**
     * The Go login text.
     */
    protected TextView goLoginText;
    /**
     * The Temp password button.
     */
    protected Button tempPasswordButton;
    /**
     * The Login container.
     */
    protected RelativeLayout loginContainer;
    /**
     * The Temp password container.
     */
    protected RelativeLayout tempPasswordContainer;
    /**
     * The Go back home text.
     */
    protected TextView goBackHomeText;
    /**
     * The Register button.
     */
    protected Button registerButton;
    /**
     * The Ask another password button.
     */
    protected Button askAnotherPasswordButton;
    /**
     * The State.
     */
    protected LoginState state;
    /**
     * The Main login layout.
     */
    protected RelativeLayout mainLoginLayout;
    /**
     * The Text one.
     */
    protected TextView textOne;
    /**
     * The Login background.
     */
    LinearLayout loginBackground;
    /**
     * The Offset f.
     */
    int offsetF;
    /**
     * The Offset e.
     */
    int offsetE;
    /**
     * The Offset d.
     */
    int offsetD;
    /**
     * The Offset c.
     */
    int offsetC;
    /**
     * The Offset b.
     */
    int offsetB;
    /**
     * The Hidden y.
     */
    int hiddenY;
    /**
     * The Shown y.
     */
    int shownY;


    /**
     * Each listener object is built once per fragment and holds this fragment so it can call back
     * into it. Single instances let onStart remove and re-add the same watcher, and let several
     * methods reassign the same click handler.
     */
    View.OnClickListener mySimClickListener = new MySimClickListener(this);
    View.OnClickListener logoutClickListener = new LogoutClickListener(this);
    View.OnClickListener simItemClickListener = new SimItemClickListener(this);
    View.OnClickListener twitterExitClickListener = new TwitterExitClickListener(this);
    View.OnClickListener dialogTypeListener = new DialogType(this);
    View.OnClickListener closeClickListener = new CloseClickListener(this);
    /**
     * The Pwd textchange listener.
     */
    TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
    /**
     * The Temp pwd listener.
     */
    TextWatcher tempPasswordTextWatcher = new TempPasswordTextWatcher(this);
    /**
     * Put on askPasswordButton by showAskPasswordContainer, showOtpRequestView and
     * resetToOtpRequest; showPasswordEntry replaces it with a listener bound to a number.
     */
    View.OnClickListener requestPasswordClickListener = new RequestPasswordClickListener(this);

    /**
     * New instance login fragment.
     *
     * @param goToAskPassword the go to ask password
     * @return the login fragment
     */
    public static NewLoginFragment newInstance(boolean goToAskPassword) {


        // The flag travels in the arguments bundle, which the framework keeps when it re-creates
        // the fragment, unlike a constructor argument.
        NewLoginFragment newLoginFragment = new NewLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(GO_TO_ASK_PASSWORD, goToAskPassword);
        newLoginFragment.setArguments(bundle);

        return newLoginFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->onActivityCreated");
        // The fragment instance and its fields survive configuration changes, but its views are
        // still inflated again and rebound in onViewCreated.
        setRetainInstance(true);

        AppLogger.getInstance().log(LogCategory.UI, "Network->" + AppLogger.getInstance().getNetworkStatus(getActivity()));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->onCreateView");

        // Without a parent container, no view is inflated and null is returned.
        return (container == null) ? null : inflater.inflate(
                R.layout.new_login_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        areaClienti = (ImageView) view.findViewById(R.id.area_clienti);
        askPasswordIntroText = (TextView) view.findViewById(R.id.ask_password_intro_text);
        tempPasswordEditText = (EditText) view.findViewById(R.id.pwdTempEditText);
        textOne = (TextView) view.findViewById(R.id.textOne);
        loginBackground = (LinearLayout) view.findViewById(R.id.login_background);
        askPasswordButton = (Button) view.findViewById(R.id.but_ask_password);
        loginEditText = (EditText) view.findViewById(R.id.loginEditText);
        mainLoginLayout = (RelativeLayout) view.findViewById(R.id.mainLoginLayout);
        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        loginButton = (Button) view.findViewById(R.id.but_login);
        noPasswordText = (TextView) view.findViewById(R.id.no_password);
        timPersonalButton = (ImageView) view.findViewById(R.id.button_timpersonal);
        credenzialiToggle = (ToggleButton) view.findViewById(R.id.credenziali_btn);
        goLoginText = (TextView) view.findViewById(R.id.login_go_login);
        registerButton = (Button) view.findViewById(R.id.but_register);
        loginContainer = (RelativeLayout) view.findViewById(R.id.loginContainer);
        tempPasswordContainer = (RelativeLayout) view.findViewById(R.id.tempPasswordContainer);
        tempPasswordButton = (Button) view.findViewById(R.id.temp_password_button);
        goBackHomeText = (TextView) view.findViewById(R.id.textGoBackHome);
        animatedWaveContainer = (LinearLayout) view.findViewById(R.id.animatedWaveContainer);
        askAnotherPasswordButton = (Button) view.findViewById(R.id.but_ask_another_password);


        // Stays -1 when the profile or its type is null, or when the type is not an integer,
        // because each of these throws inside the try; -1 then fails the range test below.
        int visibility = -1;
        try {
            visibility = Integer.valueOf(AppSession.getInstance().getProfile(getActivity()).getType());
        } catch (Exception e) {
            // leave -1 when the value is missing or not a number
        }

        // The profile button shows only when the device feature is off, the profile has a type and
        // a non-empty description, and the parsed type is 1 or 2. For example, type "2" shows the
        // button and passes 2 to its listener, while "3" or "abc" hides it and clears the
        // listener.
        if (!DeviceUtils.getInstance().isFeatureEnabled(getActivity())
                && AppSession.getInstance().getProfile(getActivity()) != null
                && AppSession.getInstance().getProfile(getActivity()).getDescription() != null
                && AppSession.getInstance().getProfile(getActivity()).getType() != null
                && !AppSession.getInstance().getProfile(getActivity()).getDescription().isEmpty() && visibility > 0  && visibility < 3) {

            timPersonalButton.setVisibility(View.VISIBLE);
            timPersonalButton.setOnClickListener(new AskPasswordClickListener( this, visibility));
        } else {
            timPersonalButton.setVisibility(View.GONE);
            timPersonalButton.setOnClickListener(null);
        }
    }

    /**
     * Reset view.
     */
    public void resetView() {
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->resetView");
        if (loginEditText != null) {
            loginEditText.setText("");
        }
        if (passwordEditText != null) {
            passwordEditText.setText("");
            credenzialiToggle.setChecked(false);
        }
    }

    @Override
    public void onNegativeClick() {
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->doNegativeClick");
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, which disables the login button, so the state is recomputed from
        // text the fields kept. For example, "abc" and "" leave the button disabled, while "abc"
        // and "x" enable it.
        if (loginEditText != null && passwordEditText != null) {
            if (loginEditText.length() > 0 && passwordEditText.length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * Animate waves opening
     */
    final void animateWaveIn() {
        // Slides the wave from hiddenY to shownY over 400 ms, with the options made visible first
        // so they show during the slide. WaveInRunnable is delayed by the animation's duration, so
        // it runs about when the slide ends. new Handler() binds to the calling thread's looper,
        // so this must be called on the UI thread.
        ValueAnimator waveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatedWaveContainer, "translationY", new float[]{hiddenY,
                shownY}).setDuration(400L);
        setOptionsVisible(true);
        new Handler().postDelayed(new WaveInRunnable(this), waveAnimator.getDuration());
        waveAnimator.start();
    }

    /**
     * Switches to the ask password container
     */
    public void showAskPasswordContainer() {
        AppLogger.getInstance().log(LogCategory.CORE, "showAskPasswordContainer");
        // A 1 ms animation from 0 to 0 degrees sets rotationY back to 0, undoing any rotation a
        // flip left on the container before it is shown.
        final com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "rotationY", new float[]{0.0F, 0.0F});
        oa2.setDuration(1L);
        oa2.start();
        loginContainer.setVisibility(View.GONE);
        tempPasswordContainer.setVisibility(View.VISIBLE);
        AppLogger.getInstance().log(LogCategory.CORE, "askPasswordContainer-> visibility " + tempPasswordContainer.getVisibility());
        goLoginText.setOnClickListener(twitterExitClickListener);
        askPasswordButton.setOnClickListener(null);
        askPasswordButton.setOnClickListener(requestPasswordClickListener);
    }

    /**
     * Shows the otp request view-password
     */
    final void showOtpRequestView() {
        // Puts the temporary panel in its number-entry state: an empty field with the number hint,
        // the request label, the request handler, the "another password" button hidden and the
        // intro text reset.
        areaClienti.setOnClickListener(null);
        tempPasswordEditText.setText("");
        tempPasswordEditText.setHint(R.string.otp_numero);
        askPasswordButton.setText(R.string.otp_richiedi);
        askPasswordButton.setOnClickListener(requestPasswordClickListener);
        askAnotherPasswordButton.setVisibility(View.GONE);
        askPasswordIntroText.setText(R.string.otp_mes);
        // The rotation reset and cleared animations make sure the panel is shown flat and not
        // mid-animation.
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "rotationY", new float[]{0.0F, 0.0F}).setDuration(1L).start();
        tempPasswordContainer.clearAnimation();
        loginContainer.clearAnimation();

        tempPasswordContainer.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);

        // The wave slides from shownY to hiddenY over 400 ms, and ShowOtpRunnable is delayed by
        // the same amount so it runs as the slide ends.
        ValueAnimator waveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatedWaveContainer, "translationY", new float[]{shownY,
                hiddenY}).setDuration(400L);

        new Handler().postDelayed(new ShowOtpRunnable(this), waveAnimator.getDuration());
        waveAnimator.start();

    }

    /**
     * Show normal login
     */
    final void showLoginPanel() {
        // Reverses the OTP panel: the login container returns, the wave slides out over 400 ms,
        // and HideTempPasswordRunnable runs when the slide ends.
        areaClienti.setOnClickListener(null);
        tempPasswordContainer.setVisibility(View.GONE);
        loginContainer.setVisibility(View.VISIBLE);

        ValueAnimator waveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatedWaveContainer, "translationY", new float[]{shownY,
                hiddenY}).setDuration(400L);

        new Handler().postDelayed(new HideTempPasswordRunnable(this), waveAnimator.getDuration());
        waveAnimator.start();

    }

    /**
     * Flip the view from login to ask password
     */
    final void flipToAskPassword() {

        // The temporary panel turns from 180 to 270 degrees in 200 ms while the login panel turns
        // from 270 to 360 in 400 ms. Each runnable is delayed by its own animator's duration, so
        // FlipOutRunnable runs at about 200 ms and FlipInRunnable at about 400 ms.
        final com.nineoldandroids.animation.ObjectAnimator oa1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "rotationY", new float[]{180.0F, 270.0F});
        final com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(loginContainer, "rotationY", new float[]{270.0F, 360.0F});
        oa1.setDuration(200L);
        oa2.setDuration(400L);

        tempPasswordContainer.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);

        new Handler().postDelayed(new FlipOutRunnable(this), oa1.getDuration());
        oa1.start();
        new Handler().postDelayed(new FlipInRunnable(this), oa2.getDuration());
        oa2.start();
    }

    /**
     * Fades out the temp password container and fades in the login
     */
    private void crossfadeToLogin() {
        // Both fades last 800 ms. play(hideNoCreds).after(showLogin) runs the login fade-in first
        // and the temporary fade-out second, about 1600 ms in all, and CrossfadeListener receives
        // the second fade's events.
        ValueAnimator hideNoCreds = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "alpha", new float[]{1.0F, 0.0F}).setDuration(800L);
        com.nineoldandroids.animation.ObjectAnimator showLogin = com.nineoldandroids.animation.ObjectAnimator.ofFloat(loginContainer, "alpha", new float[]{0.0F, 1.0F}).setDuration(800L);

        hideNoCreds.addListener(new CrossfadeListener(this));

        com.nineoldandroids.animation.AnimatorSet animatorSetOneTwo = new com.nineoldandroids.animation.AnimatorSet();
        animatorSetOneTwo.play(hideNoCreds).after(showLogin);
        animatorSetOneTwo.start();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (tempPasswordEditText != null) {
            // Removing before adding keeps one copy of the watcher when onStart runs again after
            // the fragment returns from the background; a plain add would stack duplicates.
            tempPasswordEditText.removeTextChangedListener(tempPasswordTextWatcher);
            tempPasswordEditText.addTextChangedListener(tempPasswordTextWatcher);
        }
        // The ask, register and login buttons start disabled on every start; onResume then
        // re-enables login if both fields already hold text.
        if (askPasswordButton != null) {
            askPasswordButton.setEnabled(false);
        }
        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->onViewCreated");
        if (registerButton != null) {
            registerButton.setEnabled(false);
        }
        loginBackground.setOnClickListener(simItemClickListener);
        loginButton.setEnabled(false);
        // The same watcher instance listens to both login fields, so a change in either one
        // triggers it.
        loginEditText.removeTextChangedListener(passwordTextWatcher);
        loginEditText.addTextChangedListener(passwordTextWatcher);
        passwordEditText.removeTextChangedListener(passwordTextWatcher);
        passwordEditText.addTextChangedListener(passwordTextWatcher);
        if (animatedWaveContainer != null) {
            // The layout listener fires on each layout pass of the container, and the posted
            // runnable runs on the UI thread after this method returns; both are given this
            // fragment.
            animatedWaveContainer.getViewTreeObserver().addOnGlobalLayoutListener(new WaveLayoutListener(this));

            animatedWaveContainer.post(new WavePostRunnable(this));
        }

        // 0 dp converts to 0 px at any density, so the shown position means no vertical offset.
        shownY = DeviceUtils.getInstance().convertDpToPixels(getActivity(), 0);
        if (tempPasswordButton != null) {
            tempPasswordButton.setOnClickListener(null);
        }
        if (noPasswordText != null) {
            // The handler is chosen once per start: mySimClickListener when the device feature is
            // on, logoutClickListener otherwise.
            noPasswordText.setOnClickListener(DeviceUtils.getInstance().isFeatureEnabled(getActivity())
                    ? mySimClickListener : logoutClickListener);
        }
        if (registerButton != null) {
            registerButton.setOnClickListener(null);
        }
        mainLoginLayout.setOnClickListener(new AreaClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        loginEditText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        passwordEditText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        areaClienti.setOnClickListener(null);
        // The options start hidden each time; animateWaveIn is what makes them visible.
        setOptionsVisible(false);

        // getArguments is non-null only for instances made by newInstance. A true flag opens the
        // temporary-password container straight away, skipping the login panel.
        if(getArguments().getBoolean(GO_TO_ASK_PASSWORD)){
            showAskPasswordContainer();
        }

    }

    /**
     * Shows the password entry
     *
     * @param number the number entered by the user
     */
    public void showPasswordEntry(String number) {
        // A 200 ms full 360-degree spin marks the switch and ends at the starting angle.
        com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "rotationY", new float[]{0.0F, 360.0F});
        oa2.setDuration(200L);
        oa2.start();

        tempPasswordEditText.setHint("password");
        tempPasswordEditText.setText("");
        // The ask button now logs in with the given number instead of requesting a password, and
        // the "another password" button leads back to the request state.
        askPasswordButton.setText("Login");
        askPasswordIntroText.setText("Inserisci la password ricevuta");
        askAnotherPasswordButton.setVisibility(View.VISIBLE);
        askAnotherPasswordButton.setOnClickListener(new ResetTempClickListener(this));
        askPasswordButton.setOnClickListener(null);
        askPasswordButton.setOnClickListener(new LoginWithOtpClickListener(this, number));


    }

    /**
     * Reset view to enter another number
     */
    public void resetToOtpRequest() {
        // Undoes showPasswordEntry: the same spin, then the field, intro text and ask button
        // return to the request state, and the "another password" button is hidden.
        com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tempPasswordContainer, "rotationY", new float[]{0.0F, 360.0F});
        oa2.setDuration(200L);
        oa2.start();
        askPasswordIntroText.setText(R.string.otp_mes);
        tempPasswordEditText.setText("");
        tempPasswordEditText.setHint(R.string.otp_numero);

        askPasswordButton.setText(R.string.otp_richiedi);
        askPasswordButton.setOnClickListener(requestPasswordClickListener);
        askAnotherPasswordButton.setVisibility(View.GONE);
    }

    /**
     * Sets options visible.
     *
     * @param visible the visible
     */
    protected void setOptionsVisible(boolean visible) {
        // Each view is touched only if it is bound; GONE takes it out of the layout, not just out
        // of sight.
        if (textOne != null) {
            textOne.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (goBackHomeText != null) {
            goBackHomeText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (registerButton != null) {
            registerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (tempPasswordButton != null) {
            tempPasswordButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
