package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The "back home" arrow of a tablet message page: leaves the page as the back key does.
 */
class GoBackHomeClickListener implements View.OnClickListener {

	private final Fragment fragment;

	GoBackHomeClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
