package it.ixdevex.centodiciannove.ui.activity.refactoring.gestioneconsensi.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.common.AppLogger;
import it.ixdevex.centodiciannove.application.common.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.Acceptance;
import it.ixdevex.centodiciannove.network.response.AcceptancesResponse;
import it.ixdevex.centodiciannove.ui.adapter.list.AcceptancesAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * @brief Fragment di Gestione Consensi
 */
public class GestioneConsensiFragment extends CentodiciannoveBaseFragment {

	/**
	 *Valore associato al bundle per reperire le acceptances dal bundle
	 */
	private static final String ACCEPTANCES_KEY = "acceptances";
	
	/**
	 * Bottone utilizzato per il salvataggio delle preferenze per le acceptances
	 */
	private Button saveButton;
	
	/**
	 * Bottone utilizzato per l'annullamento
	 */
	private Button cancelButton;
	/**
	 * Imagebutton utilizzato da tablet per tornare indietro
	 */
	private ImageView homeButton;
	/**
	 * Adapter tramite il quale vengono mostrate le acceptance in una lista
	 */
	AcceptancesAdapter adapter;
	
	/**
	 * List view che contiene le acceptance
	 */
	ListView acceptancesList;
	
	/**
	 * Lista di acceptances da mostrare.
	 */
	ArrayList<Acceptance> acceptances;
	
	/**
	 * Label corrispondente alla sezione footnotes
	 */
	private TextView footnotesTextView;

	/**
	 * Metodo statico utilizzato per l'istanziazione del fragment
	 * 
	 * @param acceptancesResponse
	 *            risposta relativa alle acceptances
	 * @return the gestione consensi fragment
	 */
	public static GestioneConsensiFragment newInstance(
			AcceptancesResponse acceptancesResponse, String provenienza) {
		// The list and origin go into the arguments Bundle so they survive the fragment being
		// recreated. acceptancesResponse must not be null. The origin is read back under the same
		// "PROVENIENZA" key.
		GestioneConsensiFragment gestioneConsensiFragment = new GestioneConsensiFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ACCEPTANCES_KEY,
				acceptancesResponse.getAcceptances());
		bundle.putString("PROVENIENZA", provenienza);
		gestioneConsensiFragment.setArguments(bundle);
		return gestioneConsensiFragment;
	}
	
	

	/**
	 * Metodo utilizzato per reperire le acceptances dal bundle
	 * 
	 * @return ArrayList<Acceptance>
	 */
	public ArrayList<Acceptance> getAcceptances() {
		// Unchecked cast of whatever list newInstance stored. It returns null if the fragment was
		// built without those arguments.
		return (ArrayList<Acceptance>) getArguments().getSerializable(
				ACCEPTANCES_KEY);
	}

	/**
	 * Metodo utilizzato per reperire la provenienza dal relativo bundle
	 * 
	 * @return String
	 */
	public String getProvenienza() {
		return getArguments().getString("PROVENIENZA");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLogger
		.getInstance()
		.log(LogCategory.LIFECYCLE,
				"GestioneConsensiFragment->onCreateView");
		
		// With no container there is nothing to attach to, so no view is built and none of the
		// setup below runs.
		if (container == null) {
			return null;
		}
		View view;
		// Phone and tablet layouts must both contain the list, footnotes, save button and
		// empty-message ids. Only the phone layout needs btn_annulla, and only the tablet layout
		// needs tablet_go_back_home.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			view = inflater.inflate(R.layout.gestione_consensi_fragment,
					container, false);
		} else {
			view = inflater.inflate(
					R.layout.tab_gestione_consensi_fragment,
					container, false);
		}

		AppSession.getInstance().refreshSession(getActivity());

		acceptances = getAcceptances();
		
		// The adapter shows the same list held in the arguments, so the rows reflect those objects
		// directly.
		adapter = new AcceptancesAdapter(getActivity(),
				R.layout.gestione_consensi_row_layout, acceptances,
				getProvenienza());
		acceptancesList = (ListView) view
				.findViewById(R.id.gestione_consensi_acceptances_list);
		acceptancesList.setAdapter(adapter);
		acceptancesList.setOnItemClickListener(new DrawerStateListener(this));
		
		/* configurazione footnotes (ad ora è solo una label statica html-formatted) */
		footnotesTextView = (TextView) view
				.findViewById(R.id.gestione_consensi_footnotes);
		footnotesTextView.setText(Html.fromHtml(getString(R.string.gestione_consensi_footnotes)));
		
		/*
		 * TRACKING ACTION: CONSENSI // PUSH CONSENSI PP O ABB
		 */

		if (!getProvenienza().equals("MENU")) {
			// Only reached when the origin is not "MENU". getProvenienza() must be non-null, or
			// the equals check above throws.
			boolean prepaid = AppSession.getInstance().isPrepaid(getActivity());
			TrackingEvent trackingAction = (prepaid ? TrackingEvent.CONSENSI_PUSH_CONSENSI_PP : TrackingEvent.CONSENSI_PUSH_CONSENSI_ABB);
			Tracker.track(this.getActivity(),trackingAction);
		}
	

		// Phone gets a cancel button and tablet a home image. The field for the other device stays
		// null.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			cancelButton = (Button) view.findViewById(R.id.btn_annulla);
			cancelButton.setOnClickListener(new BackClickListener(this));
		} else {
			homeButton = (ImageView) view.findViewById(R.id.tablet_go_back_home);
			homeButton.setOnClickListener(new HomeClickListener(this));
		}
		
		saveButton = (Button) view.findViewById(R.id.btn_salva);
		saveButton.setOnClickListener(new PermissionRetryRunnable(this));
		
		// Zero rows hides both the list and the save button, so nothing can be saved when there is
		// nothing to show.
		if (acceptancesList.getAdapter().getCount()<1){
			//non ho acceptances da mostrare ne' la lista ne' il pulsante salva
			acceptancesList.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			//quindi mostro solo un apposito messaggio
			view.findViewById(R.id.gestione_consensi_no_acceptances_message).setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
