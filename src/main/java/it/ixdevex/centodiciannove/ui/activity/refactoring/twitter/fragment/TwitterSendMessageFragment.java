/*
 * Lets the user write a tweet addressed to an operator, optionally upload a photo, and see whether
 * the send succeeded. onCreateView binds the views, onViewCreated prefills the text from the
 * "twitter_operator_screen_name" argument and wires the in-layout buttons, and onStart wires the
 * send action and the parent container's menu buttons. A photo picked in onActivityResult is
 * handed to a TwitterSendMessageLoader under loader id 18. Its result goes from onLoadFinished
 * through a LoginResultHandler back into handleMessage. handleMessage also reacts to String
 * payloads by appending text and to String[] payloads by offering a contact picker.
 * onLocationChanged reverse-geocodes a fix into the geotag field.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.DisplayFormatter;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.ui.handler.LoginResultHandler;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.listener.LoginResultListener;
import it.ixdevex.centodiciannove.ui.loader.TwitterSendMessageLoader;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

public class TwitterSendMessageFragment extends CentodiciannoveBaseFragment implements LocationListener, LoaderCallbacks<Object>, LoginResultListener {
	EditText tweetText;
	EditText geoTagText;
	Button sendButton;

	TextView operatorHeader;
	TextView operatorCounter;

	/**
	 * Last fix that geocoded to an address; cleared when geocoding throws, left unchanged when no
	 * address is found.
	 */
	Location location;

	ImageView photoButton;
	ImageView contactsButton;
	ImageView hashtagButton;
	ImageView geoTagButton;

	/**
	 * Both request codes lead to the same upload path in onActivityResult; they only need to
	 * differ from other codes this fragment receives.
	 */
	Integer cameraRequestCode = 2;
	Integer galleryRequestCode = 3;

	Boolean locationRequested = false;

	/**
	 * The arguments must contain "twitter_operator_screen_name", because onViewCreated reads it
	 * without a fallback.
	 */
	public static TwitterSendMessageFragment newInstance(Bundle arguments) {
		TwitterSendMessageFragment fragment = new TwitterSendMessageFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The parent fragment must be a TwitterContainer or this cast throws; the menu fragment's
		// buttons are rewired on every start.
		TwitterMenuFragment fragment = ((TwitterContainer)getParentFragment()).getMenuFragment(); 
		
		// Se ho uno smartphone allora sfrutto l'header per inviare il tweet
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			
			((NewHomeActivity)getActivity()).getHeaderActionButton().setOnClickListener(sendClickListener);
			// setto come current come non selezionato
			fragment.setCurrentSelected(false);
		} else {
			//Se ho un tablet allora aggiungo il listener sul bottone basso
			if (sendButton != null) {
				// Only reached on tablets; a layout without tab_send_tweet leaves the send action
				// unwired here.
				sendButton.setOnClickListener(sendClickListener);
			}			
		}
		
		//MENU TWITTER
		fragment.menuButton.setOnClickListener(new MenuClickListener(this));
		// Each menu listener gets this fragment so it can call back into it.
		fragment.hashtagButton.setOnClickListener(new HashtagClickListener(this));
		fragment.contactsButton.setOnClickListener(new ContactsClickListener(this));
		fragment.photoButton.setOnClickListener(new PhotoClickListener(this));
	}

	/**
	 * Created once with the fragment, so every onStart attaches the same listener instance.
	 */
	View.OnClickListener sendClickListener = new SendClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;

		// With no container nothing is inflated, and the framework then skips onViewCreated for
		// this fragment.
		if (container == null) {
			return null;
		}
		view = inflater.inflate(R.layout.twitter_fragment_send_message, container, false);

		tweetText = (EditText) view.findViewById(R.id.tweetText);
		geoTagText = (EditText) view.findViewById(R.id.geoTag);

		operatorHeader = (TextView) view.findViewById(R.id.send_message_operator_header);
		operatorCounter = (TextView) view.findViewById(R.id.send_message_operator_counter);

		photoButton = (ImageView) view.findViewById(R.id.btn_twitter_foto);
		contactsButton = (ImageView) view.findViewById(R.id.btn_twitter_contatti);
		hashtagButton = (ImageView) view.findViewById(R.id.btn_twitter_hashtag);
		geoTagButton = (ImageView) view.findViewById(R.id.btn_twitter_geotag);

		sendButton = (Button) view.findViewById(R.id.tab_send_tweet);
		// The counter watcher is only attached when the layout has a counter view to update.
		if (operatorCounter != null) {
			tweetText.addTextChangedListener(new TweetTextWatcher(this));
		}
		
		// On phones the activity must be a NewHomeActivity; switching the header to TWITTER_SEND
		// provides the action button that onStart turns into the send button.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			((NewHomeActivity) getActivity()).updateHeader(HeaderType.TWITTER_SEND);			
		}
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getArguments() must be non-null here, or this line throws.
		operatorHeader.setText("Fai una domanda a " + DisplayFormatter.getInstance()
				.format(getArguments().getString("twitter_operator_screen_name")));

		// Prefills the mention, so operator "name" gives "@name" as the start of the tweet.
		tweetText.setText("@" + getArguments().getString("twitter_operator_screen_name"));

		geoTagText.setText(getString(R.string.localizzazioneNonAttiva));

		// Each in-layout button is optional, so the null checks let layouts leave any of them out.
		if (photoButton != null) {
			photoButton.setOnClickListener(new PhotoButtonListener(this));
		}
		if (contactsButton != null) {
			contactsButton.setOnClickListener(new ContactsButtonListener(this));
		}

		if (hashtagButton != null) {
			hashtagButton.setOnClickListener(new HashtagButtonListener(this));
		}

		if (geoTagButton != null) {
			geoTagButton.setOnClickListener(new GeoTagButtonListener(this));
		}
	}	
		
	@Override
	public Loader<Object> onCreateLoader(int arg0, Bundle arg1) {
		AppLogger.getInstance().log(LogCategory.UI, "TwitterSendMessageFragment->onCreateLoader");
		// arg1 is the bundle given to initLoader, i.e. the photo-upload bundle built in
		// onActivityResult.
		return new TwitterSendMessageLoader(this, arg1);
	}

	@Override
	public void onLoaderReset(Loader<Object> arg0) {
		AppLogger.getInstance().log(LogCategory.UI, "TwitterSendMessageFragment->onLoaderReset");

	}

	@Override
	public void onLoadFinished(Loader<Object> arg0, Object arg1) {
		AppLogger.getInstance().log(LogCategory.UI, "TwitterSendMessageFragment->onLoadFinish");
		// Wraps the loader result with what = 1 and posts it through a LoginResultHandler built
		// with this fragment.
		Message m = new Message();
		m.what = 1;
		m.obj = arg1;
		new LoginResultHandler(this).sendMessage(m);
	}

	@Override
	public void handleMessage(Message msg) {
		// nasconde il loader
		if (isAdded()) {
			hideLoader();
		}

		// controllo il successo della pubblicazione
		if (msg.obj instanceof Boolean) {
			if ((Boolean) msg.obj) {
				Toast.makeText(getActivity(), "tweet inviato ...", Toast.LENGTH_SHORT).show();

				// Torno sui twitter operator
				((HomeNavigator) getActivity()).openTwitterOperators();

			} else {

				Toast.makeText(getActivity(), "errore nell'invio del tweet, riprova ...", Toast.LENGTH_SHORT).show();
			}
		}

		if (msg.obj instanceof String) {
			// Pads the inserted text with spaces, so "#tag" is appended as " #tag ".
			tweetText.append(" " + (String) msg.obj + " ");
		} else if (msg.obj instanceof String[]) {
			String[] contacts = (String[]) msg.obj;
			// An empty array shows the "no contact" toast; otherwise a dialog lists the names, and
			// ContactPickListener receives the same array so it can map the clicked index back to
			// a name.
			if (contacts == null || contacts.length == 0) {
				Toast.makeText(getActivity(), getString(R.string.nessunContatto), Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getString(R.string.scegliContatto));
				builder.setItems(contacts, new ContactPickListener(this, contacts));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		// The Italian locale sets the language of the returned address lines.
		Geocoder geoCoder = new Geocoder(getActivity(), Locale.ITALIAN);
		try {
			// Only one result is requested, and only the first is used.
			List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

			if (addresses != null && addresses.size() > 0) {
				String indirizzoCompleto = "";
				Address indirizzo = addresses.get(0);

				int i = 0;
				while (i <= indirizzo.getMaxAddressLineIndex()) {
					if (i > 0) {
						indirizzoCompleto += ", ";
					}
					indirizzoCompleto += indirizzo.getAddressLine(i);
					i++;
				}

				this.location = location;
				geoTagText.setText(indirizzoCompleto);
			} else {
				geoTagText.setText(getString(R.string.indirizzoNonTrovato));
			}
		} catch (Exception ex) {

			// Any failure, such as a geocoder I/O error, drops the stored fix so a stale location
			// is not kept.
			this.location = null;

			AppLogger.getInstance().log(LogCategory.TWITTER, "Impossibile recuperare la posizione dell'utente." + ex);
			geoTagText.setText(getString(R.string.indirizzoNonTrovato));
		}
	}

	/**
	 * LocationListener requires these callbacks; provider changes do not affect the form.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		/* do nothing */
	}

	@Override
	public void onProviderEnabled(String provider) {
		/* do nothing */
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		/* do nothing */
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored and start no upload.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == galleryRequestCode || requestCode == cameraRequestCode) {
				Uri uiSelectedImage;
				Bitmap photo;
				try {

					// Null data is treated as a camera shot written to the fixed file
					// Download/MyReceiptImages/0000.jpg on external storage; mkdirs makes sure
					// that directory exists.
					if (data == null) {

						// data è null quando si ottiene una foto dalla
						// fotocamera, e non si può usare
						// la Bitmap ma il path della foto
						// cioè /Download/MyReceiptImages/0000.jpg

						File mediaStorageDir = Environment.getExternalStorageDirectory();
						new File(new File(mediaStorageDir, "/Download/MyReceiptImages").toString()).mkdirs();
						String mediadir = mediaStorageDir.toString() + "/Download/MyReceiptImages";
						File photoName = new File(mediadir, "0000.jpg");

						uiSelectedImage = Uri.fromFile(photoName);
					} else {

						// An intent without a URI is expected to carry a thumbnail Bitmap under
						// "data" in its extras; it is written as JPEG at quality 100 over the same
						// fixed file.
						if (data.getData() == null) {

							Bundle extras = data.getExtras();
							photo = (Bitmap) extras.getParcelable("data");
							File mediaStorageDir = Environment.getExternalStorageDirectory();
							new File(mediaStorageDir.toString() + "/Download/MyReceiptImages").mkdirs();

							String mediadir = mediaStorageDir.toString() + "/Download/MyReceiptImages";
							File photoName = new File(mediadir, "0000.jpg");
							FileOutputStream fos = new FileOutputStream(photoName);
							photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();

							uiSelectedImage = Uri.fromFile(photoName);

						} else {

							// A gallery pick returns the image URI directly, so nothing is written
							// to disk.
							uiSelectedImage = data.getData();
						}
					}

					Bundle arg = new Bundle();
					// Flag 1 and the image URI are passed to the loader built in onCreateLoader.
					arg.putInt("twitter_send_message_upload_photo", 1);
					arg.putString("twitter_uploaded_image_uri", uiSelectedImage.toString());

					// initLoader alone would reuse an existing loader 18 with its old arguments,
					// so the loader is destroyed first to make it use the new URI; forceLoad then
					// starts the upload at once.
					getActivity().getSupportLoaderManager().destroyLoader(18);
					getActivity().getSupportLoaderManager().initLoader(18, arg, this).forceLoad();
					return;
				} catch (Exception ex) {
					// Any failure, such as missing extras or a write error, is logged and shown to
					// the user, and no upload is started.
					AppLogger.getInstance().log(LogCategory.TWITTER, "Impossibile inviare la foto. " + ex);
					Toast.makeText(getActivity(), "Impossibile inviare la foto! Riprovare." + ex, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
}
