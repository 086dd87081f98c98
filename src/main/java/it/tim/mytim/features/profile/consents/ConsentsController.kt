/*
 * Hosts the consents and privacy screen. It builds the settings list handler, asks the presenter
 * to load consents, and relays each row tap back to it. The presenter answers through the View
 * methods, which push a settings detail, consent detail or line selector screen horizontally onto
 * homeController. Arguments come from newInstance. An optional parcelable model under "DATA" seeds
 * the presenter, and an optional link under "deepLinkUri" is resolved once the view is bound.
 */
package it.tim.mytim.features.profile.consents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dev.chrisbanes.insetter.applyInsetter

import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerConsentsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsController
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.profile.lineselector.LineSelectorController
import it.tim.mytim.features.profile.lineselector.LineSelectorUiModel
import it.tim.mytim.features.settings.SettingsItemUiModel
import it.tim.mytim.features.settings.adapter.SettingsListHandler
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailController
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel
import it.tim.mytim.utils.StringsManager

class ConsentsController(args: Bundle? = null) :
    MyTIMController<ConsentsContract.Presenter, SettingsUiModel, ControllerConsentsBinding>(args),
    ConsentsContract.View, SettingsListHandler.SettingsCallbacks {

    /**
     * Created in bindView; until then the safe call drops any setList call.
     */
    var settingsListHandler: SettingsListHandler? = null

    private fun setUpToolbar() {
        binding?.toolbar?.setNavigationOnClickListener { router.popController(this) }
    }

    override fun openLineSelector(itemUiModel: LineSelectorUiModel) {
        homeController?.pushHorizontal(LineSelectorController(createArgs(itemUiModel)))
    }

    override fun onSettingClicked(type: Int, index: Int) {
        presenter.onItemClick(type, index)
    }

    override fun setList(list: List<SettingsItemUiModel>) {
        settingsListHandler?.setList(list)
    }

    override fun openSettingsDetail(itemUiModel: SettingsDetailUiModel) {
        homeController?.pushHorizontal(SettingsDetailController(createArgs(itemUiModel)))
    }

    override fun openConsentDetails(itemUiModel: ConsentDetailsUiModel) {
        homeController?.pushHorizontal(ConsentDetailsController(createArgs(itemUiModel)))
    }

    override fun bindView(view: View) {
        settingsListHandler = SettingsListHandler(this)
        binding?.apply {
            // Falls back to an empty title when the string map is null or lacks the key.
            toolbar.title = StringsManager.getInstance().stringMap?.get("Terms_ConsentsAndPrivacy_Profile_Menu_Title") ?: ""
            recycler.adapter = settingsListHandler?.adapter
        }
        setUpToolbar()
        // Runs after the handler exists and its adapter is attached, so a list the presenter
        // pushes through setList is not dropped.
        presenter.loadConsents()
        setLoadingVisible(false)
        handleDeepLink()
    }

    override fun afterBindView() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }

                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }

            recycler.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }

                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    fun handleDeepLink() {
        // The bundle must be non-empty and the link non-empty before the presenter is asked to
        // resolve it.
        if (!args.isEmpty && !args.getString("deepLinkUri").isNullOrEmpty()) {
            // The link is first turned into a subsection name, and a null result opens nothing.
            presenter.resolveDeeplink(args.getString("deepLinkUri"))?.let {
                presenter.openSubsection(it)
            }
        }
    }


    override fun createPresenter(args: Bundle?): ConsentsContract.Presenter {
        // Without a "DATA" model, the presenter gets a fresh SettingsUiModel made by reflection.
        // That call throws unless the class has an accessible no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", SettingsUiModel::class.java)
            ?: SettingsUiModel::class.java.newInstance()
        return ConsentsPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val inflatedBinding = ControllerConsentsBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    companion object {
        fun newInstance(
            model: SettingsUiModel? = null,
            deeplink: String? = null
        ): ConsentsController {
            val args = Bundle()
            // A null model is not stored, which sends createPresenter to its fallback.
            model?.let { args.putParcelable("DATA", it) }
            // Blank links are left out here, so handleDeepLink finds either a real value or no key
            // at all.
            if (!deeplink.isNullOrBlank()) {
                args.putString("deepLinkUri", deeplink)
            }
            return ConsentsController(args)
        }
        private val TAG = ConsentsController::class.java.simpleName
    }
}
