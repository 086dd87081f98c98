/*
 * Serves as a base fragment that gives subclasses a lazily created progress dialog and a way to
 * open an offer's detail screen. Its helpers show message and confirm dialogs and keep the latest
 * of each in a field so it can be dismissed later. On attach and resume it checks the host
 * activity type. For a NewHomeActivity or TabHomeActivity it updates the header and registers
 * itself as the host's current fragment, except for the shop-finder fragments and while a
 * DefaultHomeTab is current.
 */
package it.ixdevex.centodiciannove.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.network.error.ErrorResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.listener.CommandHost;
import it.ixdevex.centodiciannove.ui.listener.ProgressView;
import it.ixdevex.centodiciannove.ui.listener.ActivityListener;
import it.ixdevex.centodiciannove.ui.listener.DefaultHomeTab;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentConfirmDialog;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentMessageDialog;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.CercaNegozioContainer;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.CercaNegozioMenuFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.FindShopFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.MapFragment;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.ShopListFragment;

import java.util.ArrayList;

/**
 * A real fragment for our application
 */
public class CentodiciannoveBaseFragment extends Fragment implements ProgressView, DialogCallback {

	/**
	 * Created on first use by initProgressDialog and reused afterwards; null until then.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Holds only the most recently shown message dialog, so dismissMessageDialog closes that one
	 * and not earlier ones.
	 */
	protected DialogFragment messageDialog;
	protected DialogFragment confirmDialog;

	@Override
	public void showProgressDialog() {
		initProgressDialog();
		// Back cannot close the progress dialog; it stays until cancelled in code, for example by
		// hideProgressDialog.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	public void hideProgressDialog() {
		// Does nothing if the dialog was never created.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	public void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
	}
	
	@Override
	public void setProgressMessage(int resId) {
		// Creating the dialog here lets the message be set before showProgressDialog is called.
		initProgressDialog();
		progressDialog.setMessage(getString(resId));
	}	

	/**
	 * Metodo chiamato per visualizzare una dialog di errore per un fallimento dell'operazione di caricamento dati dalla Home
	 * @param errorMsgRes
	 */
	public void showLoadInfoError(int errorMsgRes){
		showMessageDialog(R.string.home_loadinfo_error_title, errorMsgRes, R.string.close_title);
	}

	public void showLoadInfoErrorMessage(String errorMsg){
		showStringMessageDialog(R.string.home_loadinfo_error_title, errorMsg, R.string.close_title);
	}
	
	public void showMessageDialog(int title, int message, int buttonId){
		messageDialog = StandardFragmentMessageDialog.newInstanceWithIds(title, message, buttonId);
		// Uses the activity's support fragment manager with the plain dialog tag, which
		// StandardFragmentMessageDialog.onDismiss does not treat as a popup.
		messageDialog.show(getActivity().getSupportFragmentManager(), "dialog");
	}
	
	public void showStringMessageDialog(int title, String message, int buttonId){
		messageDialog = StandardFragmentMessageDialog.newInstanceWithMessageText(title, message, buttonId);
		messageDialog.show(getActivity().getSupportFragmentManager(), "dialog");
	}
	
	public void dismissMessageDialog() {
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
	}
	
	@Override
	public void doNegativeClick() {
		AppLogger.getInstance().log(LogCategory.UI,"CentodiciannoveFragment->doNegativeClick");
	}

	// Dialog di conferma
	public void showConfirmDialog(int idResponsStringId,String tag){
		confirmDialog = StandardFragmentConfirmDialog.newInstanceWithMessage(idResponsStringId,tag);
		confirmDialog.show(getActivity().getSupportFragmentManager(), "confirmDialog");
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AppLogger.getInstance().log(LogCategory.LIFECYCLE,"CentodiciannoveBaseFragment->onAttach");
		if(getActivity() instanceof NewHomeActivity){
			((NewHomeActivity) getActivity()).showDefaultHeader();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.getInstance().log(LogCategory.LIFECYCLE,"CentodiciannoveBaseFragment->onResume");
		if(getActivity() instanceof NewHomeActivity){
			// When the host's current fragment is a DefaultHomeTab, nothing here changes.
			// Otherwise, a fragment that is none of the four shop types becomes the current
			// fragment and shows the default header.
			if(!(((CommandHost) getActivity()).getCurrentFragment() instanceof DefaultHomeTab)){
				if(!(this instanceof CercaNegozioMenuFragment) && !(this instanceof MapFragment)
						&& !(this instanceof FindShopFragment) && !(this instanceof ShopListFragment)) {
					((CommandHost) getActivity()).setCurrentFragment(this);
					((NewHomeActivity) getActivity()).showDefaultHeader();
				}else if(!(this instanceof FindShopFragment) && !(this instanceof ShopListFragment)){
					// Reached for CercaNegozioMenuFragment or MapFragment. Only a
					// CercaNegozioContainer changes the header, choosing the map header when its
					// child is a MapFragment. FindShopFragment and ShopListFragment fall to the
					// last branch and get the default header.
					if(this instanceof CercaNegozioContainer) {
						if(((CercaNegozioContainer) this).getCurrentFragment() instanceof MapFragment){
							((NewHomeActivity) getActivity()).showMapHeader();
						}else{
							((NewHomeActivity) getActivity()).showDefaultHeader();
						}
					}
				}else{
					((NewHomeActivity) getActivity()).showDefaultHeader();
				}
			}
		}else if(getActivity() instanceof TabHomeActivity){
			// In a TabHomeActivity no header is set. The fragment becomes active only when the
			// active one is not a DefaultHomeTab and this fragment is not a shop fragment.
			if(!(((ActivityListener) getActivity()).getActiveFragment() instanceof DefaultHomeTab) && !(this instanceof CercaNegozioMenuFragment)
					&& !(this instanceof MapFragment) && !(this instanceof FindShopFragment) && !(this instanceof ShopListFragment)) {
				((ActivityListener) getActivity()).setActiveFragment(this);
			}
		}
	}

	public void showErrorDialog(ErrorResponse error){
		showMessageDialogOfAnyType(error.getTitle(), error.getMessage(), error.getButtonLabel());
	}

	/**
	 * An Integer message is a resource id and a String is literal text; any other type, or null,
	 * shows nothing. This path shows the dialog through getFragmentManager rather than the
	 * activity's support manager.
	 */
	public void showMessageDialogOfAnyType(int title, Object message, int buttonId){
		if(message instanceof Integer){
			messageDialog = StandardFragmentMessageDialog.newInstanceWithIds(title, (Integer) message, buttonId);
			messageDialog.show(getFragmentManager(), "dialog");
		}else if(message instanceof String){
			messageDialog = StandardFragmentMessageDialog.newInstanceWithMessageText(title, (String) message, buttonId);
			messageDialog.show(getFragmentManager(), "dialog");
		}
	}

	@Override
	public void doPositiveClick() {
	}

	public void openOfferDetail(HomeDataResponse homeDataResponse, String offerId){

		ArrayList<OfferItem> items = homeDataResponse.getOffers();
		// Linear search for the first offer whose id matches offerId; if none matches, nothing is
		// opened.
		for(int i = 0; i<items.size(); i++) {
			if(items.get(i).getId().equals(offerId)){
				Bundle offerTrackingData = new Bundle();

				offerTrackingData.putString("cia_transaction_id", homeDataResponse.getCiaTransactionId());
				offerTrackingData.putString("offer_type", items.get(i).getType());
				offerTrackingData.putString("offer_id", items.get(i).getId());
				offerTrackingData.putString("offer_name",items.get(i).getName());
				offerTrackingData.putString("offer_description", items.get(i).getDescription());
				// The extra identifiers are added only while offer tracking is enabled in the
				// session. Otherwise the Bundle carries just the transaction id and four basic
				// offer fields.
				if (AppSession.getInstance().isOfferTrackingEnabled()) {
					offerTrackingData.putString("offer_codice_iniziativa", items.get(i).getCodiceIniziativa());
					offerTrackingData.putString("offer_product_id",items.get(i).getProductId());
					offerTrackingData.putString("offer_dc",items.get(i).getDc());
					offerTrackingData.putString("offer_dtc",items.get(i).getDtc());
					offerTrackingData.putString("offer_treat_id",items.get(i).getTreatId());
					offerTrackingData.putString("offer_prod_id_child_bundle_cod_linea",items.get(i).getProdIdChildBundleCodLinea());
					offerTrackingData.putString("offer_prod_id_child_cod_sts",items.get(i).getProdIdChildCodSts());
					offerTrackingData.putString("offer_prod_id_child_cod_sim",items.get(i).getProdIdChildCodSim());

				}
				((HomeNavigator) getActivity()).showOfferDetail(offerTrackingData);
				// Stops after the first match, so a duplicate id later in the list is ignored.
				break;
			}
		}

	}


}
