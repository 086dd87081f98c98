/*
 * Lets the user pick one priority promotion from the combined main and extra promotion lists.
 * onCreateView takes the lists and the current selection from SimManager, or from
 * OffertaPrioritariaActivity when that is the host. It filters them with buildPromotionList and
 * marks the selected row with updateSelection. A StarRowAdapter is shown only when more than one
 * main promotion is selectable. handleSaveResult takes a save outcome, broadcasts a widget refresh
 * on success, and then, by host and device kind, finishes, refreshes, pops the back stack or
 * updates a tablet header and closes the drawer.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.offertaprioritaria;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.util.SimManager;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePagesContainerFragment;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.StarRowAdapter;
import it.ixdevex.centodiciannove.widgetnew.WidgetProvider4x2;

import java.util.ArrayList;
import java.util.Iterator;

public class OffertaPrioritariaFragment extends CentodiciannoveBaseFragment {

	/**
	 * Set in onCreateView before updateSelection reads its key and id. On tablets,
	 * handleSaveResult passes it to the header.
	 */
	Promotion selectedPromotion;
	/**
	 * Row of selectedPromotion in the filtered list, or -1 when it is absent. It is passed to
	 * StarRowAdapter to place the star.
	 */
	int selectedIndex;
	private ArrayList<Promotion> activePromotions;
	private ArrayList<Promotion> secondaryPromotions;

	ArrayList<Promotion> displayedPromotions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Phones and tablets use different layouts, and both must contain the message, list and
		// button ids looked up below.
		final View result = inflater
				.inflate(
						!DeviceUtils.getInstance().isTablet(getActivity()) ? R.layout.offerta_prioritaria_fragment
								: R.layout.tab_offerta_prioritaria_fragment,
						container, false);

		final TextView offertaPrioritariamessageView = (TextView) result
				.findViewById(R.id.offerte_prioritarie_message);
		final ListView offertaPrioritariaList = (ListView) result
				.findViewById(R.id.offerta_prioritaria_list);
		final Button annullaButton = (Button) result
				.findViewById(R.id.btn_annulla);
		final Button salvaButton = (Button) result.findViewById(R.id.btn_salva);

		ImageView goBackHomeButton = null;

		// The go-back-home image is looked up only on tablets outside OffertaPrioritariaActivity.
		// Whether it is found later decides how the cancel button is wired.
		if (DeviceUtils.getInstance().isTablet(getActivity())
				&& !(getActivity() instanceof OffertaPrioritariaActivity))
			goBackHomeButton = (ImageView) result
					.findViewById(R.id.tablet_go_back_home);

		// se il fragment non e' ospitato da OffertaPrioritariaActivity
		// la lista delle promozioni e' quella restituita da SimManager.getPromotionsList
		// altrimenti e' restituita da OffertaPrioritariaActivity.getPromotions
		if (!(getActivity() instanceof OffertaPrioritariaActivity)) {
			this.activePromotions = SimManager.getInstance()
					.getPromotionsList(getActivity());
			secondaryPromotions = SimManager.getInstance()
					.getExtraPromotionsList(getActivity());
		}
		else {
			this.activePromotions = ((OffertaPrioritariaActivity) getActivity())
					.getPromotions();
			this.secondaryPromotions = ((OffertaPrioritariaActivity) getActivity())
					.getExtraPromotions();
		}

		// Empty means both lists are null or have no items. In that case the empty message is
		// shown and saving is hidden.
		if ((activePromotions == null || activePromotions.size() <= 0)
				&& (secondaryPromotions == null || secondaryPromotions.size() <= 0)) {
			offertaPrioritariamessageView
					.setText(getString(R.string.offerta_prioritaria_lista_vuota));
			salvaButton.setVisibility(View.GONE);
		}
		else {
			// se il fragment non e' ospitato da OffertaPrioritariaActivity
			// l'offerta prioritaria e' quella restituita
			// da
			// SimManager.getSelectedPromotion
			// altrimenti e' quella restituita da SimManager.setSelectedPromotion
			// sulla lista completa delle promozioni
			if (!(getActivity() instanceof OffertaPrioritariaActivity))
				selectedPromotion = SimManager.getInstance()
						.getSelectedPromotion(getActivity());
			else {
				// At least one list is non-empty here, so when activePromotions is null the copy
				// comes from a non-null secondaryPromotions.
				ArrayList<Promotion> completeList;
				if (activePromotions != null) {
					completeList = new ArrayList<Promotion>(activePromotions);
					if (secondaryPromotions != null
							&& secondaryPromotions.size() > 0) {
						completeList.addAll(secondaryPromotions);
					}
				}
				else {
					completeList = new ArrayList<Promotion>(secondaryPromotions);
				}
				// With the activity as host, SimManager picks the selection from the merged list
				// and the server's response text.
				selectedPromotion = SimManager.getInstance().setSelectedPromotion(getActivity(),
						completeList, ((OffertaPrioritariaActivity) getActivity()).getResponseText());
			}

			ArrayList<Promotion> filteredPromotionList = buildPromotionList();

			updateSelection(filteredPromotionList);

			StarRowAdapter adapter = new StarRowAdapter(getContext(),
					R.layout.star_row_layout, filteredPromotionList,
					selectedIndex);

			// Only selectable main promotions are counted. For example, one selectable main
			// promotion plus five extra ones gives starCount 1, so the list is not shown and the
			// empty message and hidden save button are used instead.
			int starCount = 0;

			if (activePromotions != null) {
				for (Promotion p : activePromotions) {
					if (p.isSelectable())
						starCount++;
				}
			}

			if (starCount > 1) {
				offertaPrioritariaList.setAdapter(adapter);
				offertaPrioritariaList
						.setOnItemClickListener(new HomeClickListener(this,
								adapter, offertaPrioritariaList));
			}
			else {
				offertaPrioritariamessageView
						.setText(getString(R.string.offerta_prioritaria_lista_vuota));
				salvaButton.setVisibility(View.GONE);
			}
		}

		// Cancel is wired only when no go-back-home image was found. Otherwise it is hidden and
		// the image takes its place.
		if (goBackHomeButton == null)
			annullaButton.setOnClickListener(new PermissionRetryRunnable(this));
		else {
			annullaButton.setVisibility(View.GONE);
			goBackHomeButton.setVisibility(View.VISIBLE);
			goBackHomeButton
					.setOnClickListener(new PermissionDeniedRunnable(this));
		}

		// The save button is wired in every case, even when it was hidden above.
		salvaButton
				.setOnClickListener(new SimPermissionDeniedRunnable(this));

		return result;
	}

	/**
	 * Shows the filled star on the row at index and the empty star on every other row, walking the
	 * list's child views by position.
	 */
	private void updateStarIcons(ListView listView, int index) {
		for (int position = 0; position < listView.getCount(); position++) {
			View rowView = listView.getChildAt(position);
			if (position != index) {
				rowView.findViewById(R.id.star_on).setVisibility(View.GONE);
				rowView.findViewById(R.id.star_off).setVisibility(View.VISIBLE);
			} else {
				rowView.findViewById(R.id.star_on).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.star_off).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Works on a fresh copy, so removals leave the two fields untouched. Removing through the
	 * iterator avoids a ConcurrentModificationException. Example: keys A (selectable), s
	 * (selectable) and B (not selectable) leave only A, because the key test ignores case.
	 */
	private ArrayList<Promotion> buildPromotionList() {
		// unisco le promozioni principali e secondarie e tengo solo quelle
		// selezionabili con chiave diversa da "S" e "P"
		ArrayList<Promotion> promotions = new ArrayList<Promotion>();
		// activePromotions may be null when only extra promotions exist.
		if (activePromotions != null)
			promotions.addAll(activePromotions);
		if (secondaryPromotions != null && secondaryPromotions.size() > 0) {
			promotions.addAll(secondaryPromotions);
		}

		Iterator<Promotion> itr = promotions.iterator();
		while(itr.hasNext()){
			Promotion p = itr.next();
			if	(!p.isSelectable() || "S".equalsIgnoreCase(p.getKey())
				 || "P".equalsIgnoreCase(p.getKey()) ) {
				itr.remove();
			}
		}

		return promotions;
	}

	// Imposta l'indice dell'elemento su cui mettere la stellina,
	// cioe' quello con lo stesso id della promozione selezionata
	private void updateSelection(ArrayList<Promotion> promotions) {
		// Starts at -1 so that no star shows when the selection is not in the list, and the first
		// row with a matching id wins. Example: with filtered ids [A, B, C] and a selection with
		// id B, selectedIndex becomes 1. The filtered list is also kept in displayedPromotions.
		selectedIndex = -1;
		displayedPromotions = promotions;

		// selectedPromotion must be non-null whenever the list has items, because its key is read
		// here.
		if (promotions.size() > 0 && !"S".equals(selectedPromotion.getKey())
				&& !"P".equals(selectedPromotion)) {

			for (int i = 0; i < promotions.size(); i++) {
				if (promotions.get(i).getId().equals(selectedPromotion.getId())) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	// Logica di gestione del salvataggio del layout in base al tipo di device
	// ed alla chiamata di OffertaPrioritariaFragment
	private void handleSaveResult(boolean result) {

		// A successful save broadcasts a widget refresh first, whatever the host.
		if (result)
			sendRefreshBroadcast();

		// Inside OffertaPrioritariaActivity, a failure finishes the activity and a success shows
		// the wait-and-refresh dialog.
		if (getActivity() instanceof OffertaPrioritariaActivity) {

			if (!result)
				getActivity().finish();
			else
				((OffertaPrioritariaActivity) getActivity())
						.showWaitAndRefresh();
		}
		else {
			// On phones, a success asks the credit pager to lay out again if it exists, and the
			// fragment is popped off the back stack in both outcomes.
			if (!DeviceUtils.getInstance().isTablet(getActivity())) {

				if (result) {

					final View interfacciaCreditiPager = getActivity()
							.findViewById(R.id.boxcreditsviewpager);

					if (interfacciaCreditiPager != null)
						interfacciaCreditiPager.requestLayout();
				}
				getFragmentManager().popBackStackImmediate();
			}
			else {

				// On tablets only the first TabHomePagesContainerFragment found gets the new
				// header. The host is then cast to TabHomeActivity, so here it must be one.
				if (result)
					for (Fragment fragment : getActivity()
							.getSupportFragmentManager().getFragments()) {

						if (fragment instanceof TabHomePagesContainerFragment) {
							((TabHomePagesContainerFragment) fragment)
									.updateHeader(selectedPromotion);
							break;
						}
					}

				((TabHomeActivity) getActivity()).closeSideDrawer();
			}
		}
	}

	private void sendRefreshBroadcast() {

		// The refresh intent comes from WidgetProvider4x2 and is sent as a broadcast through the
		// host activity, so getActivity must be attached.
		Intent refreshIntent = WidgetProvider4x2.createRefreshIntent(getActivity());
		refreshIntent.putExtra("REFRESH_MANUALE", true);
		getActivity().sendBroadcast(refreshIntent);

	}

}
