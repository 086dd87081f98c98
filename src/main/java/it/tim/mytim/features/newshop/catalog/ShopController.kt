package it.tim.mytim.features.newshop.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.shop.EmptyShopTabUiModel
import it.tim.domain.models.shop.ShopCarouselUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.ShopTabPlaceHolderUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.mytim.databinding.NewShopControllerBinding
import it.tim.mytim.extensions.buildVisibleCards
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.newshop.ViewPagerStateListener
import it.tim.mytim.features.newshop.adapters.ChipsAdapter
import it.tim.mytim.features.newshop.adapters.ChipsMenuAdapter
import it.tim.mytim.features.newshop.adapters.OffersAdapter
import it.tim.mytim.features.newshop.common.BaseCardManagementController

/**
 * One tab of the shop catalogue (written from ShopContract, ShopPresenter's calls, ShopTabController
 * and the new_shop_controller binding): category chips and their menu on top, the offers list of
 * the tab below, or the tab's empty/error view.
 */
class ShopController(args: Bundle? = null) :
    BaseCardManagementController<ShopContract.Presenter, ShopTabDataUiModel, NewShopControllerBinding>(args),
    ShopContract.View,
    ViewPagerStateListener,
    ChipsAdapter.ChipsActionListener,
    ChipsMenuAdapter.ChipsMenuActionListener {

    /**
     * The hosting tab controller reloads the whole showcase when asked.
     */
    interface ShopActionListener {
        fun onActionRequested()
    }

    private var offersAdapter: OffersAdapter? = null
    private var chipsAdapter: ChipsAdapter? = null
    private var chipsMenuAdapter: ChipsMenuAdapter? = null

    override fun createPresenter(args: Bundle?): ShopContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", ShopTabDataUiModel::class.java) ?: EmptyShopTabUiModel()
        return ShopPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val viewBinding = NewShopControllerBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun bindView(view: View) {
        offersAdapter = OffersAdapter(this)
        chipsAdapter = ChipsAdapter(this)
        chipsMenuAdapter = ChipsMenuAdapter(this)
        binding?.apply {
            offers.layoutManager = LinearLayoutManager(offers.context)
            offers.adapter = offersAdapter
            anchors.layoutManager = LinearLayoutManager(anchors.context, LinearLayoutManager.HORIZONTAL, false)
            anchors.adapter = chipsAdapter
            anchorsMenuDialog.dataContainer.layoutManager = LinearLayoutManager(anchorsMenuDialog.dataContainer.context)
            anchorsMenuDialog.dataContainer.adapter = chipsMenuAdapter
            anchorsMenuContainer.visibility = View.GONE
            anchorsMenu.setDebouncedOnClickListener {
                anchorsMenuContainer.visibility =
                    if (anchorsMenuContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        presenter?.refresh()
    }

    // region ShopContract.View

    override fun showTabData(data: ShopTabDataUiModel) {
        setLoadingVisible(false)
        val binding = binding ?: return
        when (data) {
            is ShopTabUiModel -> {
                binding.shopEmpty.root.visibility = View.GONE
                binding.offersData.visibility = View.VISIBLE
                binding.anchorsContainer.visibility = if (data.anchorsList.isEmpty()) View.GONE else View.VISIBLE
                chipsAdapter?.submitList(data.anchorsList)
                chipsMenuAdapter?.submitList(data.anchorsList)
                // Each carousel starts collapsed: its header, the first baseCardCount cards and a
                // "show more" item when cards are left out.
                offersAdapter?.submitList(data.data.flatMap { item ->
                    (item as? ShopCarouselUiModel)?.buildVisibleCards(data.baseCardCount, true) ?: listOf(item)
                })
            }
            is EmptyShopTabUiModel -> showEmpty(data.emptyIcon, data.emptyTitle, data.emptyMessage, null)
            is ShopTabPlaceHolderUiModel -> showEmpty(data.icon, "", data.message, data.buttonLabel)
        }
    }

    override fun updateOffersList(newList: List<ShopDataUiModel>, position: Int?) {
        offersAdapter?.submitList(newList) {
            position?.let { binding?.offers?.scrollToPosition(it) }
        }
    }

    override fun hideOffers() {
        binding?.offersData?.visibility = View.GONE
    }

    override fun showLoading() {
        setLoadingVisible(true)
    }

    override fun updateSelection(categoryId: String, index: Int, scrollOffers: Boolean) {
        val anchors = (uiModel as? ShopTabUiModel)?.anchorsList ?: return
        val selected = anchors.map { ShopCategoryUiModel(it.id, it.title, it.description, it.id == categoryId) }
        chipsAdapter?.submitList(selected)
        chipsMenuAdapter?.submitList(selected)
        binding?.anchors?.scrollToPosition(index.coerceAtLeast(0))
        if (scrollOffers) {
            val position = offersAdapter?.currentList?.indexOfFirst { it is ShopCategoryUiModel && it.id == categoryId } ?: -1
            if (position >= 0) {
                (binding?.offers?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    // endregion

    override fun onListedCardNumberSelected(model: ShopChangeListedCardNumberUiModel, idx: Int) =
        handleShowMore(model, idx, true)

    override fun onListedCardNumberChanged(model: ShopChangeListedCardNumberUiModel, idx: Int) =
        handleShowMore(model, idx, false)

    private fun handleShowMore(model: ShopChangeListedCardNumberUiModel, idx: Int, showAll: Boolean) {
        presenter?.handleShowMore(offersAdapter?.currentList.orEmpty(), uiModel, model.categoryId, idx, showAll)
    }

    /**
     * Links of the cards' calls to action open outside the app.
     */
    fun openUrl(url: String) {
        activity?.openUrl(url)
    }

    // region chips

    override fun onChipClicked(item: ShopCategoryUiModel, position: Int) {
        updateSelection(item.id, position, true)
    }

    override fun onMenuItemClicked(item: ShopCategoryUiModel, position: Int) {
        binding?.anchorsMenuContainer?.visibility = View.GONE
        updateSelection(item.id, position, true)
    }

    override fun onSelectedItemClicked() {
        binding?.anchorsMenuContainer?.visibility = View.GONE
    }

    // endregion

    // region ViewPagerStateListener

    override fun onPageChanged() {
        presenter?.onScreenShown()
    }

    override fun onTabsReset() {
        presenter?.onDetach()
    }

    override fun onOfferFocused(offerId: String, focusCategory: ShopCategoryUiModel?) {
        // A tab chosen by hand brings no offer or category to focus: it only shows its offers again
        // (an offer without a product code would otherwise match the blank id and open).
        if (offerId.isBlank() && focusCategory == null) {
            setLoadingVisible(false)
            return
        }
        presenter?.focusOffer(uiModel, (uiModel as? ShopTabUiModel)?.anchorsList.orEmpty(), offerId, focusCategory)
    }

    // endregion

    private fun showEmpty(icon: Int, title: String, message: String, buttonLabel: String?) {
        val binding = binding ?: return
        binding.offersData.visibility = View.GONE
        binding.anchorsContainer.visibility = View.GONE
        binding.shopEmpty.root.visibility = View.VISIBLE
        binding.shopEmpty.icon.setImageResource(icon)
        binding.shopEmpty.title.text = title
        binding.shopEmpty.title.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
        binding.shopEmpty.message.text = message
        if (buttonLabel.isNullOrBlank()) {
            binding.shopEmpty.reloadButton.visibility = View.GONE
        } else {
            binding.shopEmpty.reloadButton.visibility = View.VISIBLE
            binding.shopEmpty.reloadButton.text = buttonLabel
            // A failed tab asks its host to load the showcase again.
            binding.shopEmpty.reloadButton.setDebouncedOnClickListener {
                (targetController as? ShopActionListener)?.onActionRequested() ?: presenter?.refresh()
            }
        }
    }

    companion object {
        /**
         * The tab data goes in the args under "DATA"; the listener becomes the target controller.
         */
        fun <T> create(data: ShopTabDataUiModel, listener: T): ShopController where T : Controller, T : ShopActionListener =
            ShopController(data.toBundle()).also { it.targetController = listener }
    }
}
