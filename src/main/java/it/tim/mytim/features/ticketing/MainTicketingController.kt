package it.tim.mytim.features.ticketing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.BusTicketingUiModel
import it.tim.domain.models.ticketing.MainTicketingUiModel
import it.tim.domain.models.ticketing.ZTLTicketingUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMainTicketingBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.custom_components_ticketing.TicketingMainItemView
import it.tim.mytim.features.ticketing.sections.bus.BusTicketingController
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingController

/**
 * Entry screen of ticketing (section "TICKETING"): one item opens bus and metro tickets, the other
 * parking and ZTL. A "deepLinkUri" argument opens its section directly.
 */
class MainTicketingController(args: Bundle? = null) :
    MyTIMController<MainTicketingContract.Presenter, MainTicketingUiModel, ControllerMainTicketingBinding>(args),
    MainTicketingContract.View, TicketingController {

    private val deepLink: String = args?.getString("deepLinkUri", "") ?: ""

    override fun createPresenter(args: Bundle?): MainTicketingContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", MainTicketingUiModel::class.java) ?: MainTicketingUiModel()
        return MainTicketingPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerMainTicketingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.apply {
            authenticatedToolbar.setNavigationOnClickListener { router?.popController(this@MainTicketingController) }
            tabBusMetro.setTitle(view.context.getString(R.string.ticketing_main_bus_title))
            tabBusMetro.setSubTitle(view.context.getString(R.string.ticketing_main_bus_subtitle))
            tabBusMetro.setCustomOnClickListener(object : TicketingMainItemView.CustomOnClickListener {
                override fun onClick(view: View) = openBusSection(BusTicketingUiModel())
            })
            tabSostaZtl.setTitle(view.context.getString(R.string.ticketing_main_ztl_title))
            tabSostaZtl.setSubTitle(view.context.getString(R.string.ticketing_main_ztl_subtitle))
            tabSostaZtl.setCustomOnClickListener(object : TicketingMainItemView.CustomOnClickListener {
                override fun onClick(view: View) = openZTLSection(ZTLTicketingUiModel())
            })
            prospectLogin.setDebouncedOnClickListener { showLogin() }
        }
        presenter?.loadTicketingTabs()
        presenter?.refreshTicketingState()
        presenter?.openDeeplink(deepLink)
    }

    /**
     * Guests see the login prompt and the prospect header; logged-in users the toolbar header.
     */
    override fun showAuthenticated(authenticated: Boolean) {
        binding?.apply {
            loginGroup.isVisible = !authenticated
            anonymousToolbar.isVisible = !authenticated
            authenticatedHeader.isVisible = authenticated
        }
    }

    override fun openBusSection(uiModel: BusTicketingUiModel, tabName: String?, deeplink: String?) {
        pushController(BusTicketingController.newInstance(uiModel, tabName), "TICKETING_BUS")
    }

    override fun openZTLSection(uiModel: ZTLTicketingUiModel, tabName: String?, deeplink: String?) {
        pushController(ZTLTicketingController.create(uiModel, tabName, deeplink), "TICKETING_ZTL")
    }
}
