package it.ixdevex.centodiciannove.ui.activity.refactoring.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.adobe.mobile.Config;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.fragment.RegisterFragment;

/**
 * Activity utilizzata per la registrazione sui tablet
 * 
 */
public class TabRegisterActivity extends FragmentActivity {

	/**
	 * View utilizzata per il contenitore fragment
	 */
	FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.ixridor.adformtrackingsdk.a_2.a(this, 307530);

		setContentView(R.layout.tab_register_activity);

		// Runs only on the first onCreate; after recreation the fragment is restored.
		if (savedInstanceState == null) {
			showRegisterFragment();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData();

		try {
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
		} catch (Exception e) {
			e.printStackTrace();
		}

		com.ixridor.adformtrackingsdk.a_2.a(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
		
		try {
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		com.ixridor.adformtrackingsdk.a_2.a();
	}


	/**
	 * Metodo utilizzato per mostrare il fragment relativo alla registrazione
	 * 
	 */
	public void showRegisterFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The transaction goes on the back stack, but onBackPressed finishes the activity instead
		// of popping it.
		fragmentTransaction.addToBackStack(null);
		RegisterFragment registerFragment = RegisterFragment.newInstance();
		fragmentTransaction.replace(R.id.tab_register_fragment_container,
				registerFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Alla pressione del tasto back chiude l'activity con l'animazione di uscita
	 */
	@Override
	public void onBackPressed() {
		// overridePendingTransition must follow finish() directly for the exit animation to apply.
		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
}
