package it.ixdevex.centodiciannove.ui.activity.refactoring.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.adobe.mobile.Config;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Activity utilizzata per visualizzare il tab menù nel caso di device tablet
 *
 */
public class TabMenuActivity extends FragmentActivity  {
	
	/**
	 * Menu drawer dell'activity
	 */
	private MenuDrawer menuDrawer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		com.ixridor.adformtrackingsdk.a_2.a(this, 307530);


		setContentView(R.layout.menu);
		
		// The drawer can only be looked up after setContentView has inflated R.layout.menu.
		menuDrawer = (MenuDrawer) findViewById(R.id.drawer);
		// Bezel mode opens the drawer only by dragging from the screen edge. The offset menu is
		// disabled.
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		menuDrawer.setOffsetMenuEnabled(false);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData();
		
		// A failure in the push notification is only printed, so it never stops the resume.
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
			// Same as in onResume: a push failure is printed and the pause carries on.
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		com.ixridor.adformtrackingsdk.a_2.a();
	}




	/**
	 * Metodo di get del menu drawer utilizzato
	 * 
	 * @return MenuDrawer menudrawer utilizzato
	 */
	public MenuDrawer getMenuDrawer() {
		return menuDrawer;
	}

	/**
	 * Metodo di set del menu drawer utilizzato
	 * 
	 * @param menuDrawer menudrawer utilizzato
	 */
	public void setMenuDrawer(MenuDrawer menuDrawer) {
		this.menuDrawer = menuDrawer;
	}
 
}
