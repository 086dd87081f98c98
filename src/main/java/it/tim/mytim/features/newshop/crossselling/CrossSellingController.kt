/*
 * A controller screen that shows a list of shop offers between a header row and a footer row, or
 * else an error placeholder or an empty-state panel. createPresenter reads a CrossSellingUiModel
 * from the arguments, and bindView builds the list and then asks the presenter to track,
 * initialize and, if needed, load offers. The presenter answers through showTabData, which picks
 * one of the three views from the data's subtype. loadTexts chooses texts by treatmentType and
 * runs both before the list is built and on each delivery. A scroll listener rebinds the visible
 * card holders, and onCardImpression forwards impressions to the presenter's tracking.
 */
package it.tim.mytim.features.newshop.crossselling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.shop.CrossSellingUiModel
import it.tim.domain.models.shop.EmptyShopTabUiModel
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.ShopTabPlaceHolderUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.databinding.ControllerShopCrossSellingBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.newshop.adapters.OffersAdapter
import it.tim.mytim.features.newshop.common.BaseCardManagementController
import it.tim.mytim.features.newshop.crossselling.adapters.AdditionalContentAdapter
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Acts as the CrossSellingContract view; binding, uiModel, presenter and router are not declared
 * here and are used as inherited members of BaseCardManagementController.
 */
class CrossSellingController(
    args: Bundle? = null
) : BaseCardManagementController<CrossSellingContract.Presenter, CrossSellingUiModel,
       ControllerShopCrossSellingBinding>(args), CrossSellingContract.View, KoinComponent {

    companion object {
        private val TAG = CrossSellingController::class.java.simpleName

        /**
         * createPresenter looks for the model under the key "DATA", so the bundle built by
         * toBundle must use that key or the fallback model is used instead.
         */
        fun newInstance(data: CrossSellingUiModel) =
            CrossSellingController(data.toBundle())

    }

    /**
     * Holds the last value passed to showTabData; while it is non-null, bindView does not call
     * loadOffers again.
     */
    private var tabData: ShopTabDataUiModel? = null
    /**
     * Replaced by setUpContent on every bind, and it is the middle section of the ConcatAdapter.
     */
    private var offersAdapter: OffersAdapter? = null

    /**
     * These five texts stay null until loadTexts first runs, so readers call orEmpty on them.
     */
    private var headerTitle: String? = null
    private var linkLabel: String? = null
    private var headerDescription: String? = null
    private var footerDescription: String? = null
    private var footerButton: String? = null

    private val accessibilityManager: AccessibilityManager by inject()

    /**
     * The header takes the status-bar inset as top padding and the root takes the navigation-bar
     * inset as bottom padding, and both take gesture insets as horizontal padding.
     */
    override fun setUpUITarget35() {
        binding?.run {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
            root.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because the caller of onCreateView attaches the returned root
        // itself.
        val binding = ControllerShopCrossSellingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): CrossSellingContract.Presenter {
        // When args is null or holds no model, a model is built by reflection, which needs a
        // public no-argument constructor or it throws.
        uiModel = args?.getParcelableCompat("DATA", CrossSellingUiModel::class.java)
            ?: CrossSellingUiModel::class.java.newInstance()
        return CrossSellingPresenter(this, uiModel)
    }

    override fun bindView(view: View) {
        // This must run before the presenter calls, because it fills the texts used by the header
        // and footer rows and creates the offersAdapter that showTabData later fills.
        setUpContent()
        presenter?.run {
            trackOffersPage()
            initialize()
            if (tabData == null) {
                loadOffers()
            }
        }
    }

    private fun setUpContent() {
        loadTexts()
        binding?.also { binding ->
            binding.toolbar.run {
                // Uses the accessibility raw string when there is one, otherwise the local
                // resource.
                navigationContentDescription = accessibilityManager.getRawString("close_button")
                    ?: context.getString(R.string.dialog_close_description)
                setNavigationOnClickListener {
                    router?.popController(this@CrossSellingController)
                }
            }
            binding.offersData.run {
                layoutManager = LinearLayoutManager(context)
                offersAdapter = OffersAdapter(this@CrossSellingController)
                // The order is header adapter (one row), offers, then footer adapter (one row);
                // the scroll listener uses the first adapter's item count as the offset to offer
                // positions.
                adapter = ConcatAdapter(
                    listOf(
                        AdditionalContentAdapter(
                            listOf(
                                AdditionalContentAdapter.HeaderData(
                                    headerTitle.orEmpty(),
                                    headerDescription.orEmpty()
                                )
                            )
                        ),
                        offersAdapter,
                        AdditionalContentAdapter(
                            listOf(
                                AdditionalContentAdapter.FooterData(
                                    footerDescription.orEmpty(),
                                    footerButton.orEmpty()
                                )
                            ),
                            object : AdditionalContentAdapter.FooterActionListener {
                                override fun onFooterAction() = onFooterActionClick()
                            }
                        )
                    )
                )
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Layout passes can report zero deltas, and those are ignored, so only
                        // real scrolling triggers a rebind.
                        if (dx != 0 || dy != 0) {
                            val dataList = offersAdapter?.currentList ?: return
                            val firstVisible = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                            val lastVisible = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
                            // The visible range is shifted past the header rows and clamped to
                            // the offers list; nothing is rebound when no offer is visible.
                            val headerCount = (adapter as? ConcatAdapter)?.adapters?.firstOrNull()?.itemCount ?: 0
                            // Example: with a header count of 1, visible positions 0..4 and three
                            // offers (lastIndex 2), firstOffer is max(-1,0)=0 and lastOffer is
                            // min(3,2)=2, so offers 0..2 are rebound at adapter positions 1..3.
                            val firstOffer = (firstVisible - headerCount).coerceAtLeast(0)
                            val lastOffer = (lastVisible - headerCount).coerceAtMost(dataList.lastIndex)
                            if (firstOffer > lastOffer) return
                            // Notify the visible card holders so they can track their impression
                            dataList.subList(firstOffer, lastOffer + 1)
                                .forEachIndexed { index, baseUiModel ->
                                    val impressUiModel = (baseUiModel as? ShopCardUiModel) ?: return@forEachIndexed
                                    // Returns null for positions that are not laid out, and the
                                    // cast drops holders that are not cards; entries that are not
                                    // ShopCardUiModel, such as the appended link row, were already
                                    // skipped.
                                    val holder = findViewHolderForAdapterPosition(firstOffer + index + headerCount) as? OffersAdapter.CardViewHolder
                                    holder?.bind(impressUiModel)
                                }
                        }
                    }
                })
            }
        }

    }

    /**
     * The link model carries only the treatment type here, the same as the empty-state catalogue
     * button.
     */
    private fun onFooterActionClick() {
        presenter?.openCrossSellingLink(ShopCrossSellingLinkUiModel(treatmentType = uiModel.treatmentType))
    }

    /**
     * Passed to submitList as its commit callback, so the adapter learns that the submitted list
     * has been applied.
     */
    private fun onUpdatesCommitted() {
        offersAdapter?.setUpdatesCommitted(true)
    }

    /**
     * Every impression is tracked as "cardImpressionSales" with enrich set.
     */
    override fun onCardImpression(item: ShopCardUiModel) {
        presenter?.trackAction(item, actionName = "cardImpressionSales", enrich = true)
    }

    override fun setTitle(title: String?) {
        binding?.toolbar?.title = title
    }

    /**
     * ABROADOFFERS reads the Abroad keys and any other treatment type reads the cross-selling
     * keys; a null map or a missing key gives an empty string.
     */
    private fun loadTexts() {
        with(StringsManager.getInstance().getStringMap()) {
            when (uiModel.treatmentType) {
                TreatmentType.ABROADOFFERS -> {
                    headerTitle = this?.get("Shop_Abroad_Offers_Header_Title").orEmpty()
                    linkLabel = this?.get("Shop_Abroad_Offers_Link_Label").orEmpty()
                    headerDescription = this?.get("Shop_Abroad_Offers_Header_Description").orEmpty()
                    footerDescription = this?.get("Shop_Abroad_Offers_Footer_Description").orEmpty()
                    footerButton = this?.get("Shop_Abroad_Offers_Footer_Button").orEmpty()
                }
                else -> {
                    headerTitle = this?.get("Shop_Cross_Selling_Header_Title").orEmpty()
                    linkLabel = this?.get("Shop_Cross_Selling_Link_Label").orEmpty()
                    headerDescription = this?.get("Shop_Cross_Selling_Header_Description").orEmpty()
                    footerDescription = this?.get("Shop_Cross_Selling_Footer_Description").orEmpty()
                    footerButton = this?.get("Shop_Cross_Selling_Footer_Button").orEmpty()
                }
            }
        }
    }

    /**
     * This controller is popped before the base class handles the results, so the search results
     * do not stack on top of this screen.
     */
    override fun showOloSearchResults(uiModel: SearchOloUiModel) {
        router?.popController(this)
        super.showOloSearchResults(uiModel)
    }

    override fun showTabData(data: ShopTabDataUiModel) {
        // Storing the data first stops a later bindView from reloading, and loadTexts reads the
        // string map again before the texts are used below.
        tabData = data
        loadTexts()
        when (data) {
            is ShopTabPlaceHolderUiModel -> {
                binding?.also { binding ->
                    binding.offersData.visibility = View.GONE
                    binding.shopEmpty.visibility = View.GONE
                    binding.shopError.root.visibility = View.VISIBLE
                    binding.shopError.icon.run {
                        // An icon of -1 means no icon, so the view is hidden rather than given an
                        // invalid resource.
                        if (-1 == data.icon) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            setImageResource(data.icon)
                        }
                    }
                    binding.shopError.title.visibility = View.GONE
                    binding.shopError.message.run {
                        // A blank message or button label hides its view, but the text is still
                        // set, so an old value never shows.
                        visibility = if (data.message.isNotBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        text = data.message
                    }
                    binding.shopError.reloadButton.run {
                        visibility = if (data.buttonLabel.isNotBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        text = data.buttonLabel
                        // Retrying calls loadOffers, whose result comes back through this same
                        // method.
                        setDebouncedOnClickListener {
                            presenter?.loadOffers()
                        }
                    }
                    binding.shopError.content.contentDescription = data.message
                }
                // The presenter is told the data type only after the placeholder has been
                // rendered.
                presenter?.onServiceSelected(data.type)
            }
            is EmptyShopTabUiModel -> {
                binding?.also { binding ->
                    binding.offersData.visibility = View.GONE
                    binding.shopError.root.visibility = View.GONE
                    binding.shopEmpty.visibility = View.VISIBLE

                    binding.shopEmptyIcon.run {
                        if (-1 == data.emptyIcon) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            setImageResource(data.emptyIcon)
                        }
                    }

                    binding.shopEmptyTitle.run {
                        visibility = if (data.emptyTitle.isNotBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        text = data.emptyTitle
                    }
                    binding.shopEmptyMessage.run {
                        visibility = if (data.emptyMessage.isNotBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        text = data.emptyMessage
                    }
                    // The header is read as one accessibility node whose description is made by
                    // joinNonBlank from the title and message texts.
                    binding.shopEmptyHeader.contentDescription = binding.shopEmptyTitle.text.joinNonBlank(binding.shopEmptyMessage.text)
                    binding.shopEmptyLink.linkLabel.run {
                        text = linkLabel.orEmpty()
                        setDebouncedOnClickListener {
                            // This goes through showOloSearchResults, so this controller is popped
                            // first.
                            showOloSearchResults(SearchOloUiModel(uiModel.treatmentType))
                        }
                    }
                    binding.shopEmptyFooter.run {
                        offersCatalogBtn.run {
                            // footerButton is set by the loadTexts call at the top of this method,
                            // so it is never null here.
                            text = footerButton
                            setDebouncedOnClickListener {
                                presenter?.openCrossSellingLink(ShopCrossSellingLinkUiModel(treatmentType = uiModel.treatmentType))
                            }
                        }
                        labelBtn.text = footerDescription
                    }
                }
                presenter?.onServiceSelected(data.type)
            }
            is ShopTabUiModel -> {
                binding?.also { binding ->
                    binding.shopEmpty.visibility = View.GONE
                    binding.shopError.root.visibility = View.GONE
                    binding.offersData.visibility = View.VISIBLE
                    // The offers are copied into a new list with one link row appended, so
                    // data.data is not changed; for example, three cards give four rows, the last
                    // being the link.
                    offersAdapter?.submitList(
                        data.data.toMutableList().apply {
                            add(
                                ShopCrossSellingLinkUiModel(
                                    label = linkLabel.orEmpty(),
                                    treatmentType = uiModel.treatmentType
                                )
                            )
                        }.toList(),
                        ::onUpdatesCommitted
                    )
                }
            }
            else -> {
                // An unknown subtype only logs an error and leaves the current visibilities as
                // they were.
                Timber.tag(TAG).e("Unknown data type")
            }
        }
    }
}
