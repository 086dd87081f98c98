/*
 * Shows the movements area as a header plus a two-page tabbed pager: page 0 is credits and debits,
 * page 1 is traffic. bindView asks the presenter to load content, and the presenter answers
 * through showSections, which builds the pager adapter, registers the tab listener and posts
 * configureViewPager to attach adapter and tabs. pagerAdapter, deepLink and hasPendingDeepLink are
 * shared across these steps. A deep link from the arguments can pick the starting tab once and can
 * pass a value to the credits page. Tab changes are tracked, reported to the presenter and
 * forwarded to the page's root controller.
 */
package it.tim.mytim.features.movements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerMovementsHomeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsController
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsUiModel
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailController
import it.tim.mytim.features.movements.sections.traffic.TrafficController
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class MovementsHomeController(args: Bundle? = null) :
	BaseHeaderController<MovementsHomeContract.Presenter, MovementsHomeUiModel, ControllerMovementsHomeBinding>(args), MovementsHomeContract.View {

	/**
	 * Null until the first showSections; bindView shows the loading state only while it is null,
	 * and onBeforeLogin and the tab listener reach page controllers through it.
	 */
	private var pagerAdapter: RouterStateAdapter? = null

	/**
	 * Indexed by pager position, so the order must match the pages built in configureRouter; a
	 * missing string gives an empty title.
	 */
	private val tabTitles = listOf(
		StringsManager.get("MovementsDebitsAndCredits_title").orEmpty(),
		StringsManager.get("MovementsTraffic_title").orEmpty()
	)

	/**
	 * Must be declared before hasPendingDeepLink, whose initializer assigns it; declared after,
	 * this "" initializer would run later and overwrite the argument.
	 */
	private var deepLink: String? = ""
	/**
	 * A "deepLink" key with a null value still sets the flag, with deepLink null.
	 */
	private var hasPendingDeepLink = if (args != null && args.containsKey("deepLink")) {
		deepLink = args.getString("deepLink")
		true
	} else false

	override fun createPresenter(args: Bundle?): MovementsHomeContract.Presenter {
		// uiModel is set before the presenter is built because the presenter receives it; without
		// "DATA" a default model is used.
		uiModel = args?.getParcelableCompat("DATA", MovementsHomeUiModel::class.java) ?: MovementsHomeUiModel()
		return MovementsHomePresenter(this, uiModel)
	}

	override fun setNotificationsAvailable(available: Boolean) {
		binding?.header?.setNotificationsAvailable(available)
	}

	override fun showContent() {
		(getParentController() as? HomeController)?.selectDashboardItem()
	}

	override fun showSections(
		creditsAndDebitsUiModel: CreditsAndDebitsUiModel,
		trafficUiModel: TrafficUiModel
	) {
		binding?.run {
			viewPager.visibility = View.VISIBLE
			// Local copy so pages this adapter builds lazily still see the link after
			// applyPendingDeepLink clears the field.
			val pendingDeepLink = deepLink
			pagerAdapter = object : RouterStateAdapter(this@MovementsHomeController) {

				override fun getItemCount() = 2

				override fun configureRouter(router: Router, position: Int) {
					// A restored router already has its page, so only an empty router gets a new
					// root.
					if (!router.hasRootController()) {
						val page: RouterTransaction = when (position) {
							0 -> {
								val bundle = creditsAndDebitsUiModel.toBundle()
								// The second "_"-separated part of the deep link is passed on to the credits and debits page
								val deepLinkParts = pendingDeepLink?.split(Regex("_"))?.dropLastWhile { it.isEmpty() }
								// For example, "X_Y" splits into two parts and "Y" is stored,
								// while "TRAFFIC" gives one part and adds nothing; a null bundle
								// is skipped.
								if ((deepLinkParts?.size ?: 0) > 1 && bundle != null) {
									bundle.putString("deepLink", deepLinkParts?.get(1))
								}
								RouterTransaction.with(CreditsAndDebitsController(bundle)).tag("CREDITSANDDEBITS")
							}
							else -> RouterTransaction.with(
								TrafficController(trafficUiModel.toBundle()).targetController(this@MovementsHomeController)
							).tag("TRAFFIC")
						}
						router.setRoot(page)
					}
				}
			}
			tabLayout.setTabMode(TabLayout.MODE_FIXED)
			// Removing first keeps repeated showSections calls from registering the listener
			// twice.
			tabLayout.removeOnTabSelectedListener(tabSelectedListener)
			tabLayout.addOnTabSelectedListener(tabSelectedListener)
			// Attaching runs in a later message on the view's queue, after this method returns.
			viewPager.post {
				configureViewPager(this)
			}
		}
	}

	override fun onSessionReady() {
		presenter?.loadHomeContent()
	}

	override fun onBeforeLogin() {
		// Only one page gets onBeforeLogin: page 0's root if it is a BaseController, otherwise
		// page 1's root.
		with(pagerAdapter?.getRouter(0)?.getBackstack()?.firstOrNull()?.controller as? BaseController<*, *> ?: pagerAdapter?.getRouter(1)?.getBackstack()?.firstOrNull()?.controller as? BaseController<*, *>) {
			this?.onBeforeLogin()
		}
	}

	override fun showHeader(title: String, lineNumber: String) {
		binding?.header?.run {
			setToolbarTitle(title)
			setLineNumber(lineNumber)
		}
	}

	override fun bindView(view: View) {
		binding?.header?.run {
			setSearchEventListener(this@MovementsHomeController)
			setNotificationListener(this@MovementsHomeController)
		}
		// Later binds reload without the loading state once the pager exists.
		if (pagerAdapter == null) {
			setLoadingVisible(true)
		}
		presenter?.loadHomeContent()
	}

	private fun configureViewPager(viewBinding: ControllerMovementsHomeBinding) {
		viewBinding.run {
			viewPager.setAdapter(pagerAdapter)
			// One tab per adapter item, labelled from tabTitles by position.
			TabLayoutMediator(tabLayout, viewPager) { tab, position ->
				tab.setCustomView(R.layout.tab_text_view)
				tab.setText(tabTitles[position])
			}.attach()
			// Runs after the adapter is attached, so position 1 exists when the deep link selects
			// it.
			applyPendingDeepLink()
		}
	}

	private fun applyPendingDeepLink() {
		// The deep link is consumed once. Only "TRAFFIC" switches to position 1, and any other
		// value stays on the first page. Pages of adapters created after this get no deep link.
		if (hasPendingDeepLink) {
			when (deepLink) {
				"TRAFFIC" -> {
					binding?.viewPager?.currentItem = 1
				}
			}
			deepLink = null
			hasPendingDeepLink = false
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
		val binding = ControllerMovementsHomeBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
		override fun onTabSelected(tab: TabLayout.Tab?) {
			when {
				// Each position sends its own tracking label and presenter code.
				tab?.getPosition() == 0 -> {
					TrackingManager.trackView("<accreditie addebiti>", "movimenti")
					presenter?.onCodeEntered("accrediti e addebiti")
				}
				tab?.getPosition() == 1 -> {
					TrackingManager.trackView("<traffico>", "movimenti")
					presenter?.onCodeEntered("traffico")
				}
			}
			// Any selected position tells its page's root to refresh; nothing happens if that
			// router has no root yet.
			tab?.getPosition()?.let {
				(pagerAdapter?.getRouter(it)?.getBackstack()?.firstOrNull()?.controller as? BaseController<*, *>)?.onSessionReady()
			}
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
		}

		override fun onTabReselected(tab: TabLayout.Tab?) {
		}
	}

	/**
	 * Pushed through the home controller with this controller as target.
	 */
	fun showTraffic(bundle: Bundle) {
		(getParentController() as? HomeController)?.pushHorizontalController(TrafficController(bundle).targetController(this))
	}

	fun showCreditsAndDebitsDetail(bundle: Bundle) {
		(getParentController() as? HomeController)?.pushHorizontalController(CreditsAndDebitsDetailController(bundle).targetController(this))
	}
}
