/*
 * Shows an empty placeholder screen by inflating the blank layout; it keeps no state and reads no
 * arguments.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.centodiciannove.R;

public class BlankFragment extends Fragment {

	public BlankFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Passing false lets the framework attach the returned view itself.
		return inflater.inflate(R.layout.blank, container, false);
	}	
}
