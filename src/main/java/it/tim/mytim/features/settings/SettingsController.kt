/*
 * Shows the settings screen: a list of setting rows, an optional client ID label, the app version
 * text, and a toolbar whose back button closes this controller. The SettingsUiModel travels in the
 * "DATA" argument. createPresenter unpacks it and hands it to a SettingsPresenter, which sends
 * data back through showItems and showClientId and opens detail screens through showDetail. Row
 * clicks from the list handler go to the presenter as setting and group type codes. An optional
 * "deepLinkUri" argument is resolved after the first load and opens a subsection directly.
 */
package it.tim.mytim.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dev.chrisbanes.insetter.applyInsetter

import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSettingsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.settings.adapter.SettingsListHandler
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailController
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel
import it.tim.mytim.utils.StringsManager

class SettingsController(args: Bundle? = null) :
    MyTIMController<SettingsContract.Presenter, SettingsUiModel, ControllerSettingsBinding>(
        args
    ), SettingsContract.View, SettingsListHandler.SettingsCallbacks {

    override fun createPresenter(args: Bundle?): SettingsContract.Presenter {
        // When no "DATA" parcelable is present, a fresh instance is built by reflection, so the
        // presenter never gets null. This needs SettingsUiModel to have an accessible no-argument
        // constructor.
        uiModel = args?.getParcelableCompat("DATA", SettingsUiModel::class.java)
            ?: SettingsUiModel::class.java.newInstance()
        return SettingsPresenter(this, uiModel as SettingsUiModel)
    }

    var listHandler: SettingsListHandler? = null

    companion object {
        /**
         * Both inputs are optional. A null model leaves "DATA" unset, so createPresenter builds a
         * default. A null or blank link is not stored, so handleDeepLink finds nothing to open.
         */
        fun newInstance(uiModel: SettingsUiModel?, deepLinkUri: String?): SettingsController {
            val args = Bundle()

            uiModel?.let {
                args.putParcelable("DATA", it)
            }

            if (deepLinkUri.isNullOrBlank().not()) {
                args.putString("deepLinkUri", deepLinkUri)
            }

            return SettingsController(args)
        }
    }

    /**
     * The deep link is handled last, after loadData, the toolbar and the version text, so any
     * subsection it opens is pushed after the list has been requested.
     */
    override fun bindView(view: View) {
        // The list handler must exist before presenter.loadData(), because showItems writes to it and
        // items sent while it is null are dropped.
        listHandler = SettingsListHandler(this)
        binding?.rv?.adapter = listHandler?.adapter

        presenter.loadData()
        setUpToolbar()
        setAppVersion()
        setLoadingVisible(false)

        handleDeepLink()
    }

    override fun onSettingClicked(settingType: Int, groupType: Int) {
        presenter.openSettingsItem(settingType, groupType)
    }

    override fun showClientId(clientID: String) {
        binding?.clientID?.apply {
            // A blank ID hides the label, but the formatted text is still assigned either way.
            visibility = if (clientID.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            text = StringsManager.getInstance()
                .getFormatted("Monitoring_Client_ID", clientID)
        }
    }

    override fun showItems(items: List<SettingsItemUiModel>) {
        // Assigning the list is the only way new rows reach the adapter that bindView attached to
        // the RecyclerView.
        listHandler?.list = items
    }

    override fun showDetail(itemUiModel: SettingsDetailUiModel) {
        // The detail screen is pushed through the home controller rather than this controller's
        // router; if getHomeController returns null, nothing opens.
        getHomeController()?.pushHorizontalController(
            SettingsDetailController(createArgs(itemUiModel))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The header takes the top inset and the root takes the bottom inset, and both also pad
     * horizontally, following the bar kinds noted below.
     */
    override fun afterBindView() {
        binding?.header?.applyInsetter {
            // status bars
            type(false, false, true) {
                padding(top = true)
            }
            type(false, false, false, false, true) {
                padding(horizontal = true)
            }
        }

        binding?.root?.applyInsetter {
            // navigation bars
            type(false, true) {
                padding(bottom = true)
            }
            type(false, false, false, false, true) {
                padding(horizontal = true)
            }
        }
    }

    fun setAppVersion() {
        // The version suffix is a fixed literal appended to the localized label; it is not read
        // from the build at run time.
        binding?.appVersion?.text =
            StringsManager.getInstance().stringMap?.get("Settings_AppVersion") +
                    " 7.2.4 (371)"
    }

    private fun setUpToolbar() {
        binding?.toolbar?.apply {
            title = StringsManager.getInstance().stringMap
                ?.get("Settings_title")

            // Back hides the keyboard first and then pops only this controller; with a null router
            // nothing is popped.
            setNavigationOnClickListener {
                hideKeyboard()
                router?.popController(this@SettingsController)
            }
        }
    }

    private fun handleDeepLink() {
        args.getString("deepLinkUri")?.takeIf { it.isNotBlank() }?.run {
            // When resolveDeeplink returns null, no subsection is opened and the screen simply
            // stays on the list.
            presenter.resolveDeeplink(args.getString("deepLinkUri"))?.let {
                presenter.openSubsection(it)
            }
        }
    }
}
