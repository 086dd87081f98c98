/*
 * One page of the home box-button pager. onCreateView picks the layout from the page number in the
 * arguments and from whether the session line is prepaid. onViewCreated then wires every box image
 * that layout contains to its own click listener. When the page holds the offers box, it also
 * registers the host's current home fragment with OfferStore. The host must be a NewHomeActivity,
 * since both helper methods cast to it.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.common.OfferStore;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;

/**
 * La classe che rappresenta i button del menu
 * 
 */
public class BoxButtonsViewPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Resolved below from the page number and the line type before inflation.
		int layout = 0;
		View rootView = null;

		// With no container there is nowhere to show the page, so null is returned and the
		// framework then skips onViewCreated.
		if (container != null) {
			// Prepaid lines get the _pp layouts, others the _abb ones; for example page 2 on a
			// prepaid line inflates boxpage2fragment_pp.
			boolean prepaid = AppSession.getInstance().isPrepaid(getActivity());
			if (prepaid) {
				// The page number is read from the arguments bundle, which has to be set before
				// the fragment is created.
				switch (getArguments().getInt("fragment_box_page")) {

					case 1 :
						layout = R.layout.boxpage1fragment_pp;
						break;
					case 2 :
						layout = R.layout.boxpage2fragment_pp;
						break;
					case 3 :
						layout = R.layout.boxpage3fragment_pp;
						break;
				}

			} else {
				switch (getArguments().getInt("fragment_box_page")) {

					case 1 :
						layout = R.layout.boxpage1fragment_abb;
						break;
					case 2 :
						layout = R.layout.boxpage2fragment_abb;
						break;
					case 3 :
						layout = R.layout.boxpage3fragment_abb;
						break;
				}
			}

			// The container only supplies layout parameters here; the pager attaches the view.
			rootView = inflater.inflate(layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each layout variant holds only some of the boxes, so every lookup may return null and is
		// checked before a listener is set.
		ImageView boxOfferte = (ImageView) view.findViewById(R.id.box_offerte);
		if (boxOfferte != null) {
			boxOfferte.setOnClickListener(new DrawerStateListener(this));
			// Runs only on pages whose layout has the offers box, so only those register the home
			// fragment.
			attachHomeFragment();
		}

		ImageView boxConsumi = (ImageView) view.findViewById(R.id.box_consumi);
		if (boxConsumi != null) {
			boxConsumi.setOnClickListener(new PermissionDeniedRunnable(this));
		}

		ImageView boxTwitter = (ImageView) view.findViewById(R.id.box_twitter);
		if (boxTwitter != null) {
			boxTwitter.setOnClickListener(new SimPermissionDeniedRunnable(this));
		}

		ImageView boxRicarica = (ImageView) view.findViewById(R.id.box_ricarica);
		if (boxRicarica != null) {
			boxRicarica.setOnClickListener(new EsteroPermissionDeniedRunnable(this));
		}

		ImageView boxNumeriUtili = (ImageView) view.findViewById(R.id.box_numeri_utili);
		if (boxNumeriUtili != null) {
			boxNumeriUtili.setOnClickListener(new MapPermissionDeniedRunnable(this));
		}

		ImageView boxOpzioni = (ImageView) view.findViewById(R.id.box_opzioni);
		if (boxOpzioni != null) {
			boxOpzioni.setOnClickListener(new CallPermissionDeniedRunnable(this));
		}

		ImageView boxTimTiAvvisa = (ImageView) view.findViewById(R.id.box_tim_ti_avvisa);
		if (boxTimTiAvvisa != null) {
			boxTimTiAvvisa.setOnClickListener(new AboutClickListener(this));
		}

		ImageView boxServiziTim = (ImageView) view.findViewById(R.id.box_servizi_tim);
		if (boxServiziTim != null) {
			boxServiziTim.setOnClickListener(new PrivacyClickListener(this));
		}


		// Whenever the layout includes this box it is made visible, whatever visibility the layout
		// declares.
		final ImageView boxCercaNegozio = (ImageView) view.findViewById(R.id.box_cerca_negozio);
		if (boxCercaNegozio != null ) {
			boxCercaNegozio.setVisibility(View.VISIBLE);
			boxCercaNegozio.setOnClickListener(new MySimClickListener(this));
		}

		ImageView boxEstero = (ImageView) view.findViewById(R.id.box_estero);
		if (boxEstero != null ) {
			boxEstero.setOnClickListener(new BackClickListener(this));
		}
		ImageView boxConsumiPP = (ImageView) view.findViewById(R.id.box_consumi_pp);
		if (boxConsumiPP != null) {
			boxConsumiPP.setOnClickListener(new HomeClickListener(this));
		}


		ImageView boxAssistenza = (ImageView) view.findViewById(R.id.box_assistenza);
		if (boxAssistenza != null) {
			boxAssistenza.setOnClickListener(new PermissionRetryRunnable(this));
		}
	}

	private void attachHomeFragment() {
		// The lookup returns null if fragment_container holds no fragment, and that null is stored
		// as is.
		Fragment fragment = ((NewHomeActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		OfferStore.getInstance().setHomeFragment(fragment);

	}

	/**
	 * Dismisses the overlay only when the host's current fragment is a HomeFragment; any other
	 * fragment, or null, is left untouched.
	 */
	final void refreshHomeFragment() {
		Fragment newHome = ((NewHomeActivity) getActivity()).getCurrentFragment();
		if (newHome instanceof HomeFragment) {
			((HomeFragment) newHome).dismissOverlay();
		}
	}

}
