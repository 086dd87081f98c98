/*
 * Hosts the app's Conductor router inside one frame layout and starts it with a HomeController as
 * root. Back presses and activity results go to the router, so the controllers on its stack handle
 * them.
 */
package it.tim.mytim.features;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseActivity;
import it.tim.mytim.features.home.HomeController;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Null until onCreate attaches it, and the back and activity-result handlers depend on it
     * being set.
     */
    Router router;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the router so that the controller that started the request
        // receives them, and super is not called.
        router.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs only when router.handleBack() returns false.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__home);
        // Binding must come before attachRouter, because attachRouter needs flContainer to be set.
        ButterKnife.bind(this);
        // Passing savedInstanceState lets Conductor restore an earlier back stack, and in that
        // case a root controller already exists.
        router = Conductor.attachRouter(this, flContainer, savedInstanceState);

        // A HomeController tagged "HOME" is set only when router.hasRootController() returns false.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(new HomeController()).tag("HOME"));

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
