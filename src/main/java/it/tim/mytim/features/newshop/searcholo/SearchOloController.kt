package it.tim.mytim.features.newshop.searcholo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.RouterTransaction
import it.tim.domain.models.shop.CrossSellingUiModel
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerSearchShopBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.newshop.crossselling.CrossSellingController
import it.tim.mytim.features.newshop.searcholo.adapters.OloOperatorsAdapter
import it.tim.mytim.features.newshop.searcholo.selectionmanager.OloOperatorDetailsLookup
import it.tim.mytim.features.newshop.searcholo.selectionmanager.OloOperatorKeyProvider

/**
 * The operator (or country) picker of the cross-selling and abroad offers: a searchable list with
 * one choice; the confirm button opens the offers for the chosen code. An empty list shows the
 * error block, whose button loads the list again.
 */
class SearchOloController(args: Bundle? = null) :
    MyTIMDialogController<SearchOloContract.Presenter, SearchOloUiModel, ControllerSearchShopBinding>(args),
    SearchOloContract.View {

    companion object {
        fun create(uiModel: SearchOloUiModel) = SearchOloController(uiModel.toBundle())
    }

    private var searchList: List<SearchShopUiModel> = listOf()
    private var operatorsAdapter: OloOperatorsAdapter? = null
    private var selectionTracker: SelectionTracker<String>? = null

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerSearchShopBinding.inflate(inflater, container, false)

    override fun createPresenter(args: Bundle?): SearchOloContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", SearchOloUiModel::class.java) ?: SearchOloUiModel()
        return SearchOloPresenter(this, uiModel!!)
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseView(): View? = binding?.close

    override fun bindView(view: View) {
        super.bindView(view)
        binding?.apply {
            val adapter = OloOperatorsAdapter().also { operatorsAdapter = it }
            shopSearchRv.layoutManager = LinearLayoutManager(shopSearchRv.context)
            shopSearchRv.adapter = adapter
            selectionTracker = SelectionTracker.Builder(
                "olo_operator_selection",
                shopSearchRv,
                OloOperatorKeyProvider(adapter),
                OloOperatorDetailsLookup(shopSearchRv),
                StorageStrategy.createStringStorage()
            ).withSelectionPredicate(SelectionPredicates.createSelectSingleAnything()).build().apply {
                addObserver(object : SelectionTracker.SelectionObserver<String>() {
                    override fun onSelectionChanged() {
                        button.isEnabled = hasSelection()
                    }
                })
            }
            adapter.selectionTracker = selectionTracker
            button.isEnabled = false
            button.setDebouncedOnClickListener {
                selectionTracker?.selection?.firstOrNull()?.let { code -> openOffers(code) }
            }
            searchField.doAfterTextChanged { text ->
                presenter?.filterSearchList(searchList, text?.toString())
            }
            errorButton.setDebouncedOnClickListener { loadList() }
        }
        presenter?.trackOperatorSelectionModal()
        loadList()
    }

    private fun loadList() {
        uiModel?.let { presenter?.selectTreatment(it.treatmentType) }
    }

    private fun openOffers(code: String) {
        val treatmentType = uiModel?.treatmentType ?: return
        // The picker leaves the stack: back from the offers goes to the screen that opened it.
        router.popController(this)
        router.pushController(
            RouterTransaction.with(
                CrossSellingController.newInstance(CrossSellingUiModel(oloCode = code, treatmentType = treatmentType))
            ).tag("SHOP_OFFERS_CROSS_SELLING")
        )
    }

    override fun showSearchList(searchList: List<SearchShopUiModel>) {
        this.searchList = searchList
        binding?.apply {
            val empty = searchList.isEmpty()
            oloData.isVisible = !empty
            shopSearchRv.isVisible = !empty
            searchInput.isVisible = !empty
            button.isVisible = !empty
            oloError.isVisible = empty
            error.root.isVisible = empty
            errorButton.isVisible = empty
        }
        showFilteredList(this.searchList)
    }

    override fun showFilteredList(filteredSearchList: List<SearchShopUiModel>) {
        operatorsAdapter?.submitList(filteredSearchList)
    }
}
