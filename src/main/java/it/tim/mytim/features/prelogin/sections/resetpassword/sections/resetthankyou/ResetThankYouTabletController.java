/*
 * Tablet variant of the reset thank-you screen: after the parent inflates the view, it binds this
 * controller again to fill subtitleTv, then runs onViewReady, which refreshes localization and
 * overwrites the subtitle with a fixed literal.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.features.prelogin.sections.login.LoginController;

import it.tim.mytim.utils.LocalizationManager;

public class ResetThankYouTabletController extends ResetThankYouController {

    @Override
    public void navigateToLogin() {
        // setRoot replaces the whole router back stack with a new LoginController tagged LOGIN, so
        // back navigation cannot return to the reset flow.
        getRouter().setRoot(RouterTransaction.with(new LoginController()).tag("LOGIN"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        // Binding must come before onViewReady, which writes to subtitleTv; without it that field
        // would still be null.
        ButterKnife.bind(this, view);

        onViewReady();

        return view;
    }

    @BindView(R.id.subtitle_tv) public TextView subtitleTv;

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The refresh runs first, and the subtitle is then set from a literal rather than a
        // localized value.
        LocalizationManager.getInstance().refresh();
        subtitleTv.setText("Nuova password salvata!");
    }
}
