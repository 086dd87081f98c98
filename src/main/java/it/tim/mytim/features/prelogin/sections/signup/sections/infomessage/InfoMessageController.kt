/*
 * Shows one of several sign-up info messages, chosen by the integer type of an InfoMessageUiModel
 * read from the "DATA" argument. createPresenter builds the model and copies any deepLinkUri.
 * bindView then renders the type and wires the enter button to presenter.onPageLoaded.
 * showMessageType fills texts from StringsManager, toggles views and the top icon, and attaches
 * type-specific listeners: type 1 closes the screen from its action link, type 5 resends
 * credentials, and a successful resend switches the screen to type 2.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.databinding.ControllerInfoMessageBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

class InfoMessageController( args: Bundle? = null) : MyTIMController<InfoMessageContract.Presenter, InfoMessageUiModel, ControllerInfoMessageBinding>(args), InfoMessageContract.View {
	private fun setupNoop() {
		// Intentionally empty.
	}

	/**
	 * Reports every back press as handled, so back does not pop this screen.
	 */
	override fun handleBack(): Boolean = true
	fun setupListenersUserAlreadyConn() {
		binding?.txtAction?.setDebouncedOnClickListener {
			inject()
		}
	}

	/**
	 * The enter button listener is attached after rendering; type-specific listeners go on
	 * txtAction and btnCenter, so they do not clash with it.
	 */
	override fun bindView(view: android.view.View) {
		showMessageType(uiModel.type)
		setupListeners()
		setupNoop()
	}

	private fun setupListeners() {
		binding?.btnEnter?.setDebouncedOnClickListener { presenter.onPageLoaded() }
	}

	override fun setUpUITarget35() {
		binding?.root?.applyInsetter(InfoMessageInsetterSettings)
	}

	override fun createPresenter(args: Bundle?): InfoMessageContract.Presenter {
		// Without "DATA", a model is built by reflection, which needs a public no-argument
		// constructor.
		uiModel = args?.getParcelableCompat("DATA", InfoMessageUiModel::class.java) ?: InfoMessageUiModel::class.java.newInstance()

		// deepLinkUri is only overwritten when the key is present, keeping whatever the parcelled
		// model carried otherwise.
		if (args?.containsKey("deepLinkUri") == true) {
			uiModel.deepLinkUri = args.getString("deepLinkUri")
		}

		return InfoMessagePresenter(this, uiModel)
	}

	// Stays with the connected account: closes this screen only
	fun inject() {
		router.popController(this)
	}

	/**
	 * When errorResponse is null nothing changes and the layout keeps its current texts.
	 */
	fun showErrorContent() {
		val errorDetail = uiModel.errorResponse

		if (errorDetail != null) {
			binding?.apply {
				txtTitle.text = errorDetail.title
				txtMessage.text = errorDetail.message
				btnEnter.text = errorDetail.buttonTitle
				btnCenter.text = errorDetail.ctaDeepLinkTitle
			}
		}
	}

	/**
	 * binding is set here, before bindView and showMessageType dereference it.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): android.view.View = ControllerInfoMessageBinding.inflate(inflater, container, false).apply {
		binding = this
	}.root

	fun setupListenersEmailExist() {
		binding?.btnCenter?.setDebouncedOnClickListener {
			presenter.resendCredentials(uiModel.email)
		}
	}

	override fun showMessageType(type: Int) {

		// The map may be null; most fields then fall back to empty text, but txtAction and
		// btnEnter in type 1 get null.
		val strings = StringsManager.getInstance().getStringMap()

		binding?.apply {
			when (type) {
				1 -> {

					txtTitle.text = strings?.get("Registration_native_info_dialog_hello_title") ?: ("")
					textFooter.visibility = View.VISIBLE
					textFooter.text = strings?.get("Info_Message_Alternative_Text") ?: ""
					txtAction.text = strings?.get("Registration_native_info_dialog_already_conn_cta_label")
					btnEnter.text = strings?.get("Registration_native_info_dialog_already_conn_btn")

					// A blank or missing username leaves the unformatted action text and does not
					// set txtMessage at all.
					val username = (UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.username ?: ""

					if (username.isNotBlank()) {
						txtAction.text = StringsManager.getInstance().getFormatted("Registration_native_info_dialog_already_conn_cta_label", username)
						txtMessage.text = StringsManager.getInstance().getFormatted("Registration_native_info_dialog_already_conn_message", username)

					}

					btnCenter.visibility = View.GONE

					imageViewTop.setImageResource(R.drawable.ic_alert_info_blue)

					setupListenersUserAlreadyConn()
				}
				// Types 2 and 3 render the same credentials-sent layout and attach no extra
				// listener.
				2, 3 -> {

					txtTitle.text = strings?.get("Registration_native_credentials_sent_typ_title") ?: ("")
					txtMessage.text = strings?.get("Registration_native_credentials_sent_typ_message") ?: ("")
					btnEnter.text = strings?.get("Registration_native_credentials_sent_typ_cta_title") ?: ("")
					btnCenter.visibility = View.GONE
					txtAction.visibility = View.GONE
					textFooter.visibility = View.GONE
					imageViewTop.setImageResource(R.drawable.ic_email)
				}

				// Error texts replace the defaults only when the model came from an error; the
				// center button is shown and wired to resend credentials.
				5 -> {

					if (uiModel.isFromError) {
						showErrorContent()
					}

					btnCenter.visibility = View.VISIBLE
					txtAction.visibility = View.GONE
					textFooter.visibility = View.GONE
					imageViewTop.setImageResource(R.drawable.ic_alert_info_blue)
					setupListenersEmailExist()
				}
				// Like type 5 but with the center button hidden and no listener attached.
				4 -> {
					if (uiModel.isFromError) {
						showErrorContent()
					}

					btnCenter.visibility = View.GONE
					txtAction.visibility = View.GONE
					textFooter.visibility = View.GONE
					imageViewTop.setImageResource(R.drawable.ic_alert_info_blue)

				}

			}

			// Runs for every type, including unknown ones, which get only this description update.
			titleContainer.contentDescription = txtTitle.text.joinNonBlank(txtMessage.text)
		}
	}

	companion object
}
