package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.PushManager2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.menu.MenuActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

/**
 * Implements interface to change push settings.
 */
public class PushSettingsFragment extends CentodiciannoveBaseFragment {

	LinearLayout settingsLayout;
	CheckBox authCheckBox;
	CheckBox paramCheckBox;
	EditText loginEditText;
	EditText passwordEditText;
	Button saveButton;
	Button cancelButton;
	Button changeLineButton;
	TextView errorText;
	TextView headerText;
	MenuActivity menuActivity;
	String login;
	/**
	 * Shared by both fields and both check boxes. With authentication checked, Save is enabled
	 * only when login and password are both non-empty. A
	 * value of only spaces counts as filled here, although saving trims it.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if(authCheckBox.isChecked() && (loginEditText.getText().toString().equals("") ||
					passwordEditText.getText().toString().equals(""))) {
				saveButton.setEnabled(false);
			} else {

				saveButton.setEnabled(true);
			}
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	TextView hintText;

	ImageView homeButton;

	LinearLayout buttonLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.push_settings, container, false);

		settingsLayout = (LinearLayout) v.findViewById(R.id.push_settings_layout);
		authCheckBox = (CheckBox) v.findViewById(R.id.push_setting_auth);
		loginEditText = (EditText) v.findViewById(R.id.push_setting_login);
		passwordEditText = (EditText) v.findViewById(R.id.push_setting_password);
		saveButton = (Button) v.findViewById(R.id.push_setting_save);
		cancelButton = (Button) v.findViewById(R.id.push_setting_cancel);
		errorText = (TextView) v.findViewById(R.id.push_setting_error);
		paramCheckBox = (CheckBox) v.findViewById(R.id.push_setting_param);
		homeButton = (ImageView) v.findViewById(R.id.tablet_go_back_home);
		headerText = (TextView) v.findViewById(R.id.push_header_title);

		// Disabilita il tasto salva
		saveButton.setEnabled(false);

		//mette a false i campi login e password se preventivamente settati
		loginEditText.setEnabled(false);
		passwordEditText.setEnabled(false);

		//pulisce i campi login e password
		loginEditText.setText("");
		passwordEditText.setText("");

		//setta il focus sul linear layout principale che è contenitore della view
		settingsLayout.requestFocus();

		// Attach header title with login name.
		login = PushManager2.getInstance().getPushConfig(getActivity()).getLogin();
		// The login is placed inside HTML and parsed by Html.fromHtml, so markup characters in it
		// are interpreted. A null login prints as "null".
		String message = String.format(getResources().getString(R.string.push_header), "<b>"+login+"</b>. ");
		headerText.setText(Html.fromHtml(message));

		//Bottone cambio linea
		changeLineButton= (Button) v.findViewById(R.id.changeLineButton);

		buttonLayout = (LinearLayout) v.findViewById(R.id.buttonRL);

		hintText = (TextView) v.findViewById(R.id.push_setting_hint);

		changeLineButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The settings screen is left first. Line changing then starts only on
				// NewHomeActivity.
				returnToHome();
				if (getActivity() instanceof NewHomeActivity)
					((NewHomeActivity)getActivity()).beginLineChanging();

			}
		});

		// Listen check event for auth check box.
		authCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The fields are re-enabled only here. Unchecking disables them but keeps their
				// text, and saving with the box unchecked sends null credentials.
				loginEditText.setEnabled(isChecked);
				passwordEditText.setEnabled(isChecked);
				textWatcher.afterTextChanged(null);
				if(isChecked) {
					loginEditText.requestFocus();
					((InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.showSoftInput(loginEditText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});

		// Listen check event for record server params  check box.
		paramCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				textWatcher.afterTextChanged(null);
			}
		});

		// Listen text changed event for login and password edittexts and enable/disable save button.
		loginEditText.addTextChangedListener(textWatcher);
		passwordEditText.addTextChangedListener(textWatcher);

		if(settingsLayout != null){
			// Listen click on the screen and hide the keyboard.
			settingsLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((HomeNavigator) getActivity()).hideKeyboard(loginEditText);
				}
			});
		}

		// Listen callback for save button in settings page.
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close the keyboard.
				((HomeNavigator) getActivity()).hideKeyboard(loginEditText);
				// A checked parameter box sends a null alias. Otherwise the fixed alias "imapSmtp"
				// is sent.
				String alias = paramCheckBox.isChecked() ? null : "imapSmtp";

				// Enable auth.
				if(authCheckBox.isChecked()) {
					// Call main activity to save the user modified fields.
					this.saveUserPassword(alias, 
							loginEditText.getText().toString().trim(), 
							passwordEditText.getText().toString().trim());
				} else {
					// Clear auth value.
					this.saveUserPassword(alias, null, null);
				}
			}

			protected void saveUserPassword(final String alias, final String login, final String password) {
				// menuActivity is set in onAttach, which guarantees the host is a MenuActivity.
				// After saving, NewHomeActivity refreshes its push state.
				menuActivity.savePushConfig(alias, login, password);
				if (getActivity() instanceof NewHomeActivity)
					((NewHomeActivity)getActivity()).updatePush();

				returnToHome();
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this listener checks for HomeNavigator before casting. The others assume
				// the host implements it.
				if (getActivity() instanceof HomeNavigator)
					((HomeNavigator)getActivity()).hideKeyboard(passwordEditText);

				returnToHome();
			}
		});


		if(homeButton != null){
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((HomeNavigator)getActivity()).hideKeyboard(passwordEditText);
					if (getActivity() instanceof TabHomeActivity)
						((TabHomeActivity) getActivity()).closeSideDrawer();
					else if (getActivity() instanceof NewHomeActivity)
						getActivity().getSupportFragmentManager().popBackStack();
				}
			});
		}


		return v;
	}

	/**
	 * TabHomeActivity closes its side drawer and NewHomeActivity pops the back stack. Any other
	 * host stays where it is.
	 */
	final void returnToHome() {
		if (getActivity() instanceof TabHomeActivity)
			((TabHomeActivity) getActivity()).closeSideDrawer();
		else if (getActivity() instanceof NewHomeActivity)
			getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is rethrown with a message naming the host, so attaching to a non-MenuActivity
		// fails at once rather than on save.
		try {
			menuActivity = (MenuActivity)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must extend MenuActivity");
		}
	}

}
