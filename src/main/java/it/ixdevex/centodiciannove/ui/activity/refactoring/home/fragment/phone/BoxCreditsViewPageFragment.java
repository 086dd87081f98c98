/*
 * Builds one page of a swipeable home-screen credit box, choosing its content from the integer
 * argument "fragment_credit_page": page 1 shows the remaining credit with density-dependent text
 * spans, page 2 shows the tariff profile and SIM expiry, and page 3 shows the priority promotion
 * from SimManager. For page 3, a suspended or reserved promotion gets a simple name-and-status
 * layout, while any other status gets a list of bundle rows built by populateBundles, each with an
 * icon, a description and, when the numbers allow, a usage progress bar. setExpiryText fills the
 * promotion's expiry line, and styleSingleLine forces single-line ellipsized text for the header
 * and descriptions. All values come from the fragment arguments and the AppSession and SimManager
 * singletons; nothing is stored in fields.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.BundleItem;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.BundleMapper;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.SimManager;
import it.ixdevex.centodiciannove.ui.activity.refactoring.progressbar.CustomizedProgressBar;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.List;

/**
 * The Class BoxCreditsViewPageFragment.
 */
public class BoxCreditsViewPageFragment extends Fragment {

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// The density bucket is read once here and drives every later size and style choice in
		// this method.
		int densityDpi = DeviceUtils.getInstance().getDensityDpi(getActivity());
		
		// All six strings are read from the arguments before the container check, so the arguments
		// bundle must be set even when no view will be returned.
		String strCredit = getArguments().getString("credit");
		String pianoTariffario=getArguments().getString("profile");
		String strDataAggiornamento=getArguments().getString("update_date");
		String strBonus=getArguments().getString("bonus");
		String strScadenzaSim=getArguments().getString("sim_expiration_date");
		String strUltimoEvento=getArguments().getString("last_event");
		
		// Logging runs before the container check, so it happens even when no view is created.
		AppLogger.getInstance().log(LogCategory.UI, "BoxCreditsViewPageFragment->onCreateView");
		AppLogger.getInstance().log(LogCategory.UI,  "isPrepaid? "+AppSession.getInstance().isPrepaid(getActivity()));
		AppLogger.getInstance().log(LogCategory.UI, "strCredit="+strCredit+ " pianoTariffario="+pianoTariffario+" strDataAggiornamento="+strDataAggiornamento+" strBonus="+strBonus+" strScadenzaSim="+strScadenzaSim + " strUltimoEvento=" + strUltimoEvento);

		// With no container there is nothing to attach to, so the method returns null before any
		// inflation.
		if (container == null) {
			return null;
		}
		
		// Stays null for a page number other than 1, 2 or 3, or on page 3 when there is no
		// promotion or it has no status; the method then returns null.
		View layoutView = null;
		
		//Variabile per la mantenere la formattazione in caso di sottostringa evidenziata
		SpannableString spannableString = new SpannableString (strCredit);
		
		// Page 1: the credit text is split into a large part and a smaller part from the comma on,
		// preceded by a label line.
		if (getArguments().getInt("fragment_credit_page") == 1) {
			layoutView = inflater.inflate(R.layout.creditpage1fragment_pp, container,false);

			TextView tvCredit = (TextView) layoutView.findViewById(R.id.box_credito_residuo);
			TextView tvDataAggiornamento=(TextView) layoutView.findViewById(R.id.pp_update_date);
			TextView tvUltimoEvento=(TextView) layoutView.findViewById(R.id.pp_last_event);

			//Stile per la label "credito residuo"
			TextAppearanceSpan tasLabel = null;

			//Stile per la stringa evidenziata del credito residuo
			TextAppearanceSpan tasPos = null;

			//Stile per il resto della stringa del credito residuo
			TextAppearanceSpan tasNeg = null;

			// Picks the three spans by density. LOW, and MEDIUM or HIGH on small screens, share
			// the base styles; larger buckets use their own styles, and any unlisted density falls
			// back to the xxhigh set.
			switch (densityDpi) {

			case DisplayMetrics.DENSITY_LOW:
				tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_style);
				tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big);
				tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				if (DeviceUtils.getInstance().isSmallScreen(getActivity())) {
					tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_style);
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small);
				} else {
					tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_medium_style);
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_medium_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_medium_style);
				}

				break;

			case DisplayMetrics.DENSITY_HIGH:
				if (DeviceUtils.getInstance().isSmallScreen(getActivity())) {
					tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_style);
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small);
				} else {
					tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_high_style);
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_high_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_high_style);
				}

				break;
				
			case DisplayMetrics.DENSITY_XHIGH:
				tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_xhigh_style);
				tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_xhigh_style);
				tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_xhigh_style);
				
				// Long amounts drop one size step so they still fit. For example "1.234,56" has 8
				// characters, so on XHIGH the medium big and small styles replace the xhigh ones.
				if (strCredit.length() > 7) {
				
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_medium_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_medium_style);
				}
				break;

			case DisplayMetrics.DENSITY_XXHIGH:
				tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_xxhigh_style);
				tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_xxhigh_style);
				tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_xxhigh_style);

				if (strCredit.length() > 7) {
					
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_high_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_high_style);
				}
				
				break;

			case DisplayMetrics.DENSITY_XXXHIGH:
				tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_xxhigh_style);
				tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_xxhigh_style);
				tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_xxhigh_style);

				if (strCredit.length() > 7) {
					
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_high_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_high_style);
				}
				
				break;
			// Densities not matched above, such as intermediate buckets, get the same treatment as
			// XXHIGH, including the long-amount step-down.
			default:
				tasLabel = new TextAppearanceSpan (getActivity(),R.style.label_xxhigh_style);
				tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_xxhigh_style);
				tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_xxhigh_style);

				if (strCredit.length() > 7) {
					
					tasPos = new TextAppearanceSpan (getActivity(),R.style.credit_big_high_style);
					tasNeg = new TextAppearanceSpan (getActivity(),R.style.credit_small_high_style);
				}
			}	
			
			// con tale modalita si puo' cercare l'occorrenza
			// di una sottostringa e modificarla a piacimento
			spannableString.setSpan(tasPos, 0, strCredit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			
			// Se trovo una ',' applico lo stile ridotto alla parte dopo la ','
			if (strCredit.indexOf(",") != -1) {

				AppLogger.getInstance().log(LogCategory.UI,  "lenght->"+ strCredit.length() + " comma->" + strCredit.indexOf(",") );
				AppLogger.getInstance().log(LogCategory.UI,  "start->" + strCredit.indexOf(",") + " end->" + strCredit.length());

				// Evidenzio la sottostringa di interesse
				spannableString.setSpan ( tasNeg, strCredit.indexOf(","), strCredit.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			}
			
			TextView tvBonus;
			SpannableString ssPrepaid = null;
			
			
			// The label depends on the SIM type: prepaid shows the remaining-credit text,
			// otherwise the current-billing-period text. In both cases the span covers only the
			// label, so the trailing newline added after it stays unstyled.
			if (AppSession.getInstance().isPrepaid(getActivity())) {
				 ssPrepaid = new SpannableString (getResources().getString(R.string.txt_credito_residuo)+"\n");
				 ssPrepaid.setSpan(tasLabel, 0, getResources().getString(R.string.txt_credito_residuo).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}else {
				 ssPrepaid = new SpannableString (getResources().getString(R.string.txt_bimestre_in_corso)+"\n");
				 ssPrepaid.setSpan(tasLabel, 0,getResources().getString(R.string.txt_bimestre_in_corso).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			
			// The label and the credit are joined into one styled text, label first and amount on
			// the next line.
			tvCredit.setText(SpannableStringBuilder.valueOf (ssPrepaid).append (spannableString));
			
			//BONUS
			tvBonus = (TextView) layoutView.findViewById(R.id.box_bonus);
			
			// Only an exact empty string hides the bonus view; any other value is shown as given.
			if(!"".equals(strBonus)) {
				tvBonus.setText(strBonus);
			}
			else {
				tvBonus.setVisibility(View.GONE);
			}
			
			tvDataAggiornamento.setText(strDataAggiornamento);
			
			// The last-event view keeps its layout text unless the argument is non-null and
			// non-empty, in which case it reads "da " followed by the value.
			if (strUltimoEvento!=null && !strUltimoEvento.equals("")) {
				tvUltimoEvento.setText("da "+strUltimoEvento);
			}
			

		} else if (getArguments().getInt("fragment_credit_page") == 2) {
			// Page 2: the tariff profile is always shown, while the SIM expiry row appears only
			// for prepaid SIMs.
			layoutView = inflater.inflate(R.layout.creditpage2fragment_pp, container,false);
			
			TextView tvLabelScadenzaSim=(TextView) layoutView.findViewById(R.id.lbl_scadenza_sim);
			
			TextView tvPianoTariffario =(TextView) layoutView.findViewById(R.id.box_tariffa);
			tvPianoTariffario.setText(pianoTariffario);
			
			TextView tvScadenzaSim=(TextView) layoutView.findViewById(R.id.box_scadenza_sim);
			// For non-prepaid SIMs both the label and the value are hidden, so no empty label is
			// left behind.
			if (AppSession.getInstance().isPrepaid(getActivity())) {
				tvScadenzaSim.setText(strScadenzaSim);
			}else {
				tvLabelScadenzaSim.setVisibility(View.GONE);
				tvScadenzaSim.setVisibility(View.GONE);
				
			}
			
		}
		else if (getArguments().getInt("fragment_credit_page") == 3) {
			
			// Page 3 depends on SimManager's choice of priority promotion; without one, or without
			// a status, no view is created.
			Promotion p = SimManager.getInstance().getPriorityPromotion(getActivity());
			
			// The status check comes first because the status is trimmed and compared right after.
			if (p!=null && p.getStatus()!=null) {
				
				String strStato = p.getStatus().trim();
				if (strStato==null) strStato = "";
				
				// The status is compared after trimming and without regard to case, so " s " and
				// "P" both select the suspended layout. Any other value goes to the bundle layout.
				if ("S".equalsIgnoreCase(strStato) || "P".equalsIgnoreCase(strStato)) {
					//gestione con promozione sospesa o prenotata.
					
					layoutView = inflater.inflate(R.layout.creditpage_promozione_sospesa_fragment, container,false);
					final FrameLayout swipeCreditLayout=(FrameLayout)layoutView.findViewById(R.id.suspended_promotion_layout);
					
					TextView tvSuspendedPromotionName = (TextView)layoutView.findViewById(R.id.suspended_promotion_name);
					TextView tvSuspendedPromotionStatus = (TextView)layoutView.findViewById(R.id.suspended_promotion_status);
					
					tvSuspendedPromotionName.setText(p.getName());
					tvSuspendedPromotionName.setTypeface(null, Typeface.BOLD);
					
					// The label is "Sospesa" only for "S"; because of the enclosing check, every
					// other value reaching here is "P" and gets "Prenotata".
					String stato = "";
					if ("S".equalsIgnoreCase(strStato)) stato = "Sospesa";
					else stato = "Prenotata";
					
					tvSuspendedPromotionStatus.setText(getResources().getString(R.string.promo_details_stato)+" "+stato);
					tvSuspendedPromotionStatus.setTypeface(null, Typeface.BOLD);
					
					// Only LOW, MEDIUM, XXHIGH and XXXHIGH override the text sizes; HIGH, XHIGH
					// and other buckets keep the sizes from the layout. The sizes passed to
					// setTextSize are the values returned by dpToPx.
					switch (densityDpi) {
					
					case DisplayMetrics.DENSITY_LOW:
						tvSuspendedPromotionName.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 20));
						tvSuspendedPromotionStatus.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 18));
						break;

					case DisplayMetrics.DENSITY_MEDIUM:
						tvSuspendedPromotionName.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 20));
						tvSuspendedPromotionStatus.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 18));
						break;

					case DisplayMetrics.DENSITY_XXHIGH:
					case DisplayMetrics.DENSITY_XXXHIGH:
						tvSuspendedPromotionName.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
						tvSuspendedPromotionStatus.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 4));
						break;
					}
					
					// The whole suspended-promotion frame is made clickable, and its content
					// description is the box-credits access text followed by the promotion name.
					swipeCreditLayout.setClickable(true);
					swipeCreditLayout.setContentDescription(getResources().getString(R.string.access_box_credits)+p.getName());
					swipeCreditLayout.setOnClickListener(new PromotionClickListener(this,p));
					
				} else {
					
					// For any other status the bundle layout is inflated and filled from the
					// promotion's bundles, then its expiry line is set.
					layoutView = inflater.inflate(R.layout.creditpage_offerta_prioritaria_fragment, container,false);
					final LinearLayout swipeBundlesList=(LinearLayout)layoutView.findViewById(R.id.swipe_bundles_list);
					swipeBundlesList.setContentDescription(getResources().getString(R.string.access_box_credits)+p.getName());
					// populateBundles clears the container first, so calling it again on the same
					// list rebuilds it rather than appending.
					populateBundles(swipeBundlesList, BundleMapper.getBundles(p),p);
					
					TextView tvExpiryText = (TextView)layoutView.findViewById(R.id.scadenza_offerta);
					setExpiryText(tvExpiryText,p);
					
				}
				
				// Looked up after either branch, so both page-3 layouts are expected to contain
				// this button id.
				ImageView offerPriorityButton = (ImageView)layoutView.findViewById(R.id.btn_offerta_prioritaria);
				
				// The button to switch promotions is active only when SimManager reports more than
				// one promotion; with zero or one it is hidden.
				if (SimManager.getInstance().getPromotionCount(getActivity()) > 1) {
					offerPriorityButton.setOnClickListener(new OfferPriorityClickListener(this));
				} else {
					//nasconde il btn dell'offerta prioritaria.
					offerPriorityButton.setVisibility(View.GONE);
				}
			
			}
		}
		// Returns the page view, or null in the cases where none was inflated.
		return layoutView;
	}
	
	/**
	 * Metodo che identifica i bundle attraverso case-switch sulla base del tipo.
	 * 
	 */
	private void populateBundles(LinearLayout swipeBundlesList,List<BundleItem> bundles,Promotion p) {
			
		// The inflater is taken from the activity's system service because this method is called
		// outside onCreateView, where no inflater parameter is available.
		int densityDpi = DeviceUtils.getInstance().getDensityDpi(getActivity());
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//rimozione di tutte le view dalla bundles list.
		swipeBundlesList.removeAllViews();
		
		// The header is a plain TextView created in code and holding the promotion name; it is
		// added before any bundle row, so it is always the first child.
		TextView progressBarHeader = new TextView(getActivity());
		progressBarHeader.setText(p.getName());
		progressBarHeader.setTypeface(null, Typeface.BOLD);
		progressBarHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		styleSingleLine(progressBarHeader);
		// The header params are created once and may receive a bottom margin in the density
		// switch; they are applied once after that switch.
		LinearLayout.LayoutParams headerlayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		// Header size depends on both density and bundle count. LOW and MEDIUM shrink it only for
		// more than two bundles. The larger buckets handle one to three bundles, and any other
		// count keeps the default size and zero margin.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			if (bundles.size()>2) progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			if (bundles.size()>2) progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
			break;
			
		case DisplayMetrics.DENSITY_HIGH:
			// More bundles mean a smaller header. For example, HIGH with 3 bundles uses size 8 and
			// a bottom margin of 5, while 2 bundles use 9 and 10.
			switch (bundles.size()) {
				case 1:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
					break;
	
				case 2:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 9));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),10));
					break;
				case 3:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 8));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),5));
					break;
			}			
		 break;

		case DisplayMetrics.DENSITY_XHIGH:
			switch (bundles.size()) {
				case 1:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),10));
					break;
	
				case 2:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 9));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),10));
					break;
				case 3:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 8));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),5));
					break;
			}
			break;
			
		case DisplayMetrics.DENSITY_XXHIGH:
			switch (bundles.size()) {
				case 1:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 8));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),20));
					progressBarHeader.setLayoutParams(headerlayoutParams);
					break;
				case 2:
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),20));
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 7));
					break;
				case 3:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
					break;
			}
			break;

		case DisplayMetrics.DENSITY_XXXHIGH:
			switch (bundles.size()) {
				case 1:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),20));
					progressBarHeader.setLayoutParams(headerlayoutParams);
					break;
	
				case 2:
					headerlayoutParams.setMargins(0, 0, 0, DeviceUtils.getInstance().dpToPx(getActivity(),15));
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
					break;

				case 3:
					progressBarHeader.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
					break;
			}
			break;
		}
		// Applied here for every density, so the params take effect whether or not the switch
		// above changed them.
		progressBarHeader.setLayoutParams(headerlayoutParams);
		swipeBundlesList.addView(progressBarHeader);
		
		//Iterazione per la creazione dei bundle 
		for (BundleItem bundle : bundles) {
				
			//Creo un bundle partendo dal layout xml
			LinearLayout bundleLayout = (LinearLayout) inflater.inflate(R.layout.bundle_layout, null);
			
			// The bar container inside the row; a progress bar is added to it only when a valid
			// percentage is computed.
			LinearLayout progressBarLayout = (LinearLayout) bundleLayout.findViewById(R.id.bundle_bar_layout);

			//Certico l'icona del pacchetto e vi assegno il giusto layout
			ImageView icon = (ImageView)bundleLayout.findViewById(R.id.bundle_icon);
			
			// The layout's placeholder bar only lends its LinearLayout params. The same params
			// object is then changed and given to the progress bar created in code, so edits to
			// progressLayout also affect the placeholder.
			View progressBardummy = bundleLayout.findViewById(R.id.bundle_bar);
			LinearLayout.LayoutParams progressLayout = (LinearLayout.LayoutParams)progressBardummy.getLayoutParams();
			
			// A new bar is created for each bundle, but it is attached only when the usage
			// percentage is valid.
			CustomizedProgressBar progressBar = new CustomizedProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
			// id bundle
			int id=bundle.getType();
			//Certico la descrizione
			TextView description = (TextView)bundleLayout.findViewById(R.id.bundle_description);
			styleSingleLine(description);
			
			// definisco l'altezza del box a seconda del devicve
			int totalHeight = DeviceUtils.getInstance().dpToPx(getActivity(), 100);
			// Each row gets an equal share of a fixed total height. For example, 3 bundles share
			// totalHeight / 3 each, and integer division drops any remainder. An empty list never
			// reaches this loop, so there is no division by zero.
			int bundleHeight = 0;

			LinearLayout.LayoutParams bundlelayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
	
			
			//In base al numero di pacchetti presenti, sull'asse Y, viene calcolato la dimensione verticale dei vari pacchetti
		
				
			bundleHeight = totalHeight / bundles.size();
			// This is the default height; the progress-bar branch below may recompute it for the
			// matched density.
			bundlelayoutParams.height=bundleHeight;

			// The bundle type selects the icon: types 2 and 4 share the SMS icon, and types
			// outside 1 to 7 set no background here.
			switch (id) {   
				case 1:
					icon.setBackgroundResource(R.drawable.bundle_icon_voce);
					break;
				case 2:
					icon.setBackgroundResource(R.drawable.bundle_icon_sms);
					break;
				case 3:
					icon.setBackgroundResource(R.drawable.bundle_icon_dati_1);
					break;
				case 4:
					icon.setBackgroundResource(R.drawable.bundle_icon_sms);
					break;
				case 5:
					icon.setBackgroundResource(R.drawable.bundle_icon_euro);
					break;
				case 6:
					icon.setBackgroundResource(R.drawable.bundle_icon_dati_2);
					break;
				case 7:
					icon.setBackgroundResource(R.drawable.bundle_icon_im);
					break;
		    }
			
			//le barre hanno lo stesso margine dei pacchetti.
			//per il resto gli altri pacchetti sono settati invece con le proporzioni dettate dal densityDpi.
			int marginleft = DeviceUtils.getInstance().dpToPx(getActivity(), 20); 
			// The icon's right margin is reused below as the bar's left margin and counted twice
			// in the description's left margin, so changing it shifts all three.
			int marginRight =  DeviceUtils.getInstance().dpToPx(getActivity(), 2);
									
			// definisco i margini della icona del pacchetto
			LinearLayout.LayoutParams iconlayoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
			iconlayoutParams.leftMargin=marginleft;
			// The left margin is set first and then passed back through setMargins together with
			// the new right margin, keeping the layout's top and bottom margins.
			iconlayoutParams.setMargins(iconlayoutParams.leftMargin, iconlayoutParams.topMargin, marginRight, iconlayoutParams.bottomMargin);
			
			// Both values start at zero, so a consumed value that fails to parse counts as zero
			// usage, and an included value that fails to parse leaves the percentage at -1.
			float inclusa=0f;
			float consumo=0f;
			
			//Setto il valore della percentuale (consumo/inclusa) ed inserisco i margini per il progress bar
			int progressBarPercentage = -1;
			
			// Parsing errors are swallowed, so a bad value never stops the row from being built.
			try {
				consumo = Float.parseFloat(bundle.getConsumed());
				
			} catch (NumberFormatException e) {
				//errore
			}
			
			// The percentage is computed only when 0 ≤ consumed ≤ included and included > 0. For
			// example, consumed "250" and included "1000" give round(0.25*100) = 25, while
			// consumed "1200" with included "1000" leaves -1 and no bar.
			try {
				inclusa = Float.parseFloat(bundle.getIncluded());
				if (consumo>=0 && inclusa>0 && inclusa>=consumo) progressBarPercentage = Math.round((consumo/inclusa)*100);

			} catch (NumberFormatException e) {
				//errore
			}

			// -1 means no valid percentage; in that case the row shows only the icon and
			// description.
			if (progressBarPercentage > -1) {

				progressLayout.topMargin = 0;
				// The bar starts where the icon's right margin ends, and its top and bottom
				// margins are zeroed so it sits centered in the row.
				progressLayout.leftMargin = iconlayoutParams.rightMargin;
				progressLayout.bottomMargin = 0;

				progressLayout.setMargins(progressLayout.leftMargin, progressLayout.topMargin, progressLayout.rightMargin, progressLayout.bottomMargin);
				progressBar.setLayoutParams(progressLayout);

				progressBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bundle_bar));

				// Here the row height is recomputed per density and count; LOW and unlisted
				// densities keep the equal share set earlier. For MEDIUM, HIGH and XHIGH, about
				// 10dp is taken off the total before dividing, and a single bundle also gets a top
				// margin.
				switch (densityDpi) {
	
					case DisplayMetrics.DENSITY_MEDIUM:
						switch (bundles.size()) {
							case 1:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								bundlelayoutParams.topMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 20);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								progressLayout.height=20;
								break;
	
							case 2:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								progressLayout.height=20;
								break;
							case 3:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								// 30 / 2 is integer arithmetic, giving 15, so the icon and bar are
								// both set to dpToPx(15) when three bundles are shown.
								iconlayoutParams.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressLayout.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								progressLayout.height=15;
								break;
						}
						break;

					case DisplayMetrics.DENSITY_HIGH:
						switch (bundles.size()) {
							case 1:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								bundlelayoutParams.topMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 25);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
								break;
	
							case 2:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
								break;
							case 3:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								iconlayoutParams.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressLayout.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
								break;
						}
						break;
						
					case DisplayMetrics.DENSITY_XHIGH:
						switch (bundles.size()) {
							case 1:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								bundlelayoutParams.topMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 25);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								break;
	
							case 2:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								break;
							case 3:
								bundlelayoutParams.height = (totalHeight - DeviceUtils.getInstance().dpToPx(getActivity(), 10)) / bundles.size();
								// Within this three-bundle case the condition is always true, so
								// the ternary adds 0 and the top margin is dpToPx(3).
								bundlelayoutParams.topMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 3 + (bundles.size()>2?0:7) );
								iconlayoutParams.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressLayout.height=DeviceUtils.getInstance().dpToPx(getActivity(), 30 / 2);
								progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
								break;
						}
						break;
						
					case DisplayMetrics.DENSITY_XXHIGH:
					case DisplayMetrics.DENSITY_XXXHIGH:
						// XXHIGH and XXXHIGH divide the full height without the 10dp reduction,
						// then add a left and a bottom margin to every row.
						bundlelayoutParams.height = totalHeight / bundles.size();
						bundlelayoutParams.leftMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 10);
			    		bundlelayoutParams.bottomMargin=DeviceUtils.getInstance().dpToPx(getActivity(), 5);
						progressBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
						break;
				}
				// The progress is set only after sizing. Its range is 0 to 100, which the
				// percentage check guarantees.
				progressBar.setProgress(progressBarPercentage);	
				
				progressBar.setOnClickListener(new BundleClickListener(this,p));
				progressBarLayout.addView(progressBar);
			}

			// Applied to every row, with or without a bar, and replaces whatever params the row
			// had from inflation without a parent.
			bundleLayout.setLayoutParams(bundlelayoutParams);
			description.setText(bundle.getDescription());

			//Modifica dei parametri di margine cosi che il layout sia corretto
			LinearLayout.LayoutParams descriptionlayoutParams = (LinearLayout.LayoutParams) description.getLayoutParams();
			// Top and bottom margins from the layout are cleared so the description fits within
			// the reduced row height.
			descriptionlayoutParams.topMargin=0;
	    	descriptionlayoutParams.bottomMargin=0;
	    	
	    	// Only LOW and MEDIUM shrink the description, and only when more than two bundles are
	    	// shown.
	    	switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				if (bundles.size()>2) description.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if (bundles.size()>2) description.setTextSize(DeviceUtils.getInstance().dpToPx(getActivity(), 10));
				break;
			}

	    	// The description starts after the icon: the icon's left margin plus its drawable's
	    	// intrinsic width plus the right margin counted twice. For example, with a 20 left
	    	// margin, a 48-wide icon and a 2 right margin, the offset is 20+48+2+2 = 72.
	    	descriptionlayoutParams.leftMargin=iconlayoutParams.leftMargin + (icon.getBackground().getIntrinsicWidth()) + iconlayoutParams.rightMargin + iconlayoutParams.rightMargin;
	    	descriptionlayoutParams.setMargins(descriptionlayoutParams.leftMargin, descriptionlayoutParams.topMargin, descriptionlayoutParams.rightMargin, descriptionlayoutParams.bottomMargin);
			description.setLayoutParams(descriptionlayoutParams);

			//aggiunta del bundle al lista pacchetti
			swipeBundlesList.addView(bundleLayout);
		}
	}
	
	/**Setta il testo di scadenza della promozione **/
	private void setExpiryText(TextView tvExpiryText,Promotion p) {
		
		// Starts empty and is always written to the view at the end, so any layout text is cleared
		// when no rule below applies.
		String dateText = "";

		//setta il testo della data di scadenza a seconda del tipo offerta
		if (p.getOfferType() == 1 || p.getOfferType() == 3) {
			
			// Offer type 1 shows the absolute expiry date, type 3 shows a renewal countdown, and
			// every other type leaves the text empty.
			if (p.getOfferType() == 1) {
				
				if (p.getExpiryDate()!=null && !p.getExpiryDate().isEmpty()) dateText = "Data di Scadenza: " + p.getExpiryDate();

			} else {
				
				// The day count comes back as a string, with "-1" meaning no countdown is shown.
				String daysWithoutProfilation = AppLogger.getInstance().getDaysUntil(p.getExpiryDate());
				
				// Values other than "-1" are parsed as integers. Above 1 the message is plural,
				// exactly 1 singular, and 0 announces renewal today; any other negative value
				// leaves the text empty.
				if (!"-1".equals(daysWithoutProfilation)) {

					if (Integer.valueOf(daysWithoutProfilation) > 1) dateText = "Mancano " + daysWithoutProfilation + " giorni al rinnovo";
					else if (Integer.valueOf(daysWithoutProfilation) == 1) dateText = "Manca " + daysWithoutProfilation + " giorno al rinnovo";
					else if (Integer.valueOf(daysWithoutProfilation) == 0) dateText="L'offerta si rinnoverà oggi";
				}
			}
		}
		
		// Run for every offer type, so an unmatched case writes an empty string.
		tvExpiryText.setText(dateText);
	}
	
	/**
	 * Keeps a text to one line with an ellipsis at the end. Horizontal scrolling stops the text
	 * from wrapping, so the ellipsis can appear.
	 */
	private void styleSingleLine(TextView tv) {
		
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setMaxLines(1);
		tv.setHorizontallyScrolling(true);
	}
}
