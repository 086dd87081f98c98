package it.tim.mytim.features.newshop.adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.CardViewType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.domain.models.shop.ShopLoaderModel
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.mytim.databinding.IncludeOfferDescriptionBinding
import it.tim.mytim.databinding.IncludeOfferPriceBinding
import it.tim.mytim.databinding.IncludeOfferTickBinding
import it.tim.mytim.databinding.ItemShopCategoryBinding
import it.tim.mytim.databinding.ItemShopChangeCardsNumberBinding
import it.tim.mytim.databinding.ItemShopCrossSellingLinkBinding
import it.tim.mytim.databinding.ItemShopFullFundedProductCardBinding
import it.tim.mytim.databinding.ItemShopFundedProductCardBinding
import it.tim.mytim.databinding.ItemShopOfferCardBinding
import it.tim.mytim.databinding.ItemShopOfferCardShimmerBinding
import it.tim.mytim.databinding.ItemShopPadBinding
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.populatePrice
import it.tim.mytim.extensions.setDebouncedOnClickListener

/**
 * Vertical list of the shop: category headers, offer and funded-product cards, pads, cross-selling
 * links, the show more/less item and loading placeholders. Card taps go to cardActionsListener.
 */
open class OffersAdapter(var cardActionsListener: CardActionsListener?) :
    ListAdapter<ShopDataUiModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Callbacks of the cards. The show more/less ones have an empty default, for screens that list
     * every card at once.
     */
    interface CardActionsListener {
        fun onPadClicked(item: ShopPadUiModel)
        fun onCardTapped(item: ShopCardUiModel)
        fun onCardViewed(item: ShopCardUiModel)
        fun onCardImpression(item: ShopCardUiModel) {}
        fun onCardDetailsClicked(item: ShopCardUiModel)
        fun onCardInfo5gClicked(item: ShopCardUiModel)
        fun onCrossSellingLinkClicked(item: ShopCrossSellingLinkUiModel)
        fun onListedCardNumberSelected(model: ShopChangeListedCardNumberUiModel, idx: Int) {}
        fun onListedCardNumberChanged(model: ShopChangeListedCardNumberUiModel, idx: Int) {}
    }

    enum class ViewType {
        CATEGORY,
        OFFER_CARD,
        PRODUCT_CARD,
        FULLSCREEN_PRODUCT_CARD,
        PAD,
        CROSS_SELLING_LINK,
        CARDS_NUMBER_CHANGER,
        LOADER
    }

    /**
     * While false, submitted lists are kept back and the last one is applied when updates are
     * committed again.
     */
    private var updatesCommitted = true
    private var pendingList: List<ShopDataUiModel>? = null

    fun setUpdatesCommitted(committed: Boolean) {
        updatesCommitted = committed
        if (committed) {
            pendingList?.let { super.submitList(it) }
            pendingList = null
        }
    }

    override fun submitList(list: List<ShopDataUiModel>?) {
        if (updatesCommitted) super.submitList(list) else pendingList = list
    }

    override fun submitList(list: List<ShopDataUiModel>?, commitCallback: Runnable?) {
        if (updatesCommitted) {
            super.submitList(list, commitCallback)
        } else {
            pendingList = list
            commitCallback?.run()
        }
    }

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ShopCardUiModel -> when (item.cardViewType) {
            CardViewType.FUNDED_PRODUCT -> ViewType.PRODUCT_CARD
            CardViewType.FUNDED_PRODUCT_FULL -> ViewType.FULLSCREEN_PRODUCT_CARD
            else -> ViewType.OFFER_CARD
        }
        is ShopCategoryUiModel -> ViewType.CATEGORY
        is ShopPadUiModel -> ViewType.PAD
        is ShopCrossSellingLinkUiModel -> ViewType.CROSS_SELLING_LINK
        is ShopChangeListedCardNumberUiModel -> ViewType.CARDS_NUMBER_CHANGER
        else -> ViewType.LOADER
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.values()[viewType]) {
            ViewType.CATEGORY -> CategoryViewHolder(ItemShopCategoryBinding.inflate(inflater, parent, false))
            ViewType.OFFER_CARD -> OfferCardViewHolder(ItemShopOfferCardBinding.inflate(inflater, parent, false))
            ViewType.PRODUCT_CARD -> FundedProductViewHolder(ItemShopFundedProductCardBinding.inflate(inflater, parent, false))
            ViewType.FULLSCREEN_PRODUCT_CARD -> FullFundedProductViewHolder(ItemShopFullFundedProductCardBinding.inflate(inflater, parent, false))
            ViewType.PAD -> PadViewHolder(ItemShopPadBinding.inflate(inflater, parent, false))
            ViewType.CROSS_SELLING_LINK -> CrossSellingLinkViewHolder(ItemShopCrossSellingLinkBinding.inflate(inflater, parent, false))
            ViewType.CARDS_NUMBER_CHANGER -> CardsNumberChangerViewHolder(ItemShopChangeCardsNumberBinding.inflate(inflater, parent, false))
            ViewType.LOADER -> LoaderViewHolder(ItemShopOfferCardShimmerBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ShopCardUiModel -> (holder as? CardViewHolder)?.bind(item)
            is ShopCategoryUiModel -> (holder as? CategoryViewHolder)?.bind(item)
            is ShopPadUiModel -> (holder as? PadViewHolder)?.bind(item)
            is ShopCrossSellingLinkUiModel -> (holder as? CrossSellingLinkViewHolder)?.bind(item)
            is ShopChangeListedCardNumberUiModel -> (holder as? CardsNumberChangerViewHolder)?.bind(item, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? CardViewHolder)?.item?.let { cardActionsListener?.onCardImpression(it) }
    }

    /**
     * Fills the parts every card has: image, countdown header, description and price. Horizontal
     * cards show no details button under the price.
     */
    fun bindContent(
        context: Context,
        image: AppCompatImageView,
        countDown: IncludeOfferTickBinding,
        description: IncludeOfferDescriptionBinding,
        price: IncludeOfferPriceBinding,
        item: ShopCardUiModel,
        horizontal: Boolean
    ) {
        if (item.url.isBlank()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            // The image is requested once the view has its measured size.
            image.addOnLayoutChangeListener(CardImageLayoutChangeListener(image, item))
            image.requestLayout()
        }
        item.countDown?.let {
            countDown.tickTitleTv.text = it.title
            countDown.tickSubtitleTv.text = it.description
        }
        description.title.text = item.title
        description.subTitle.text = item.description
        description.subTitle.visibility = if (item.description.isBlank()) View.GONE else View.VISIBLE
        val tooltip = item.tooltip
        if (tooltip != null) {
            description.offerDetails.visibility = View.VISIBLE
            description.details.text = tooltip.title
            description.offerDetails.setDebouncedOnClickListener { cardActionsListener?.onCardDetailsClicked(item) }
        } else {
            description.offerDetails.visibility = View.GONE
        }
        val textColor = ContextCompat.getColor(context, R.color.colorText)
        val linkColor = ContextCompat.getColor(context, R.color.colorPrimaryVariant)
        price.populatePrice(
            item = item,
            textColor = textColor,
            linkTextColor = linkColor,
            detailsBtnBackgroundColor = linkColor,
            detailsBtnIconColor = textColor,
            detailBtnCallback = { cardActionsListener?.onCardTapped(it) },
            tooltipCallback = { cardActionsListener?.onCardInfo5gClicked(it) },
            showDetailButton = !horizontal
        )
    }

    /**
     * Base of the card holders: keeps the bound card and sends a tap on the card to the listener.
     */
    open inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: ShopCardUiModel? = null
            private set

        /**
         * The card's countdown. It stops while the card is off the window, and a rebind starts it
         * again when the card comes back.
         */
        protected var countDownTimer: CountDownTimer? = null
        private var timerStoppedOnDetach = false

        init {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (timerStoppedOnDetach) item?.let { bind(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timerStoppedOnDetach = countDownTimer != null
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            })
        }

        open fun bind(item: ShopCardUiModel) {
            this.item = item
            timerStoppedOnDetach = false
            itemView.setDebouncedOnClickListener { cardActionsListener?.onCardTapped(item) }
        }
    }

    inner class OfferCardViewHolder(val binding: ItemShopOfferCardBinding) : CardViewHolder(binding.root) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.container.setBackgroundColor(item.backgroundColor)
            // A recycled holder stops the previous card's timer first.
            countDownTimer?.cancel()
            countDownTimer = remainingMillis(item)?.let { OfferCardCountDownTimer(it, this).also { timer -> timer.start() } }
            binding.countDown.root.visibility = if (countDownTimer != null) View.VISIBLE else View.GONE
            bindContent(binding.root.context, binding.image, binding.countDown, binding.description, binding.price, item, false)
        }
    }

    inner class FundedProductViewHolder(val binding: ItemShopFundedProductCardBinding) : CardViewHolder(binding.root) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.container.setBackgroundColor(item.backgroundColor)
            countDownTimer?.cancel()
            countDownTimer = remainingMillis(item)?.let { FundedProductCountDownTimer(it, this).also { timer -> timer.start() } }
            binding.countDown.root.visibility = if (countDownTimer != null) View.VISIBLE else View.GONE
            bindContent(binding.root.context, binding.image, binding.countDown, binding.description, binding.price, item, false)
        }
    }

    inner class FullFundedProductViewHolder(val binding: ItemShopFullFundedProductCardBinding) : CardViewHolder(binding.root) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.content.setBackgroundColor(item.backgroundColor)
            countDownTimer?.cancel()
            countDownTimer = remainingMillis(item)?.let { FullFundedProductCountDownTimer(it, this).also { timer -> timer.start() } }
            binding.countDown.root.visibility = if (countDownTimer != null) View.VISIBLE else View.GONE
            bindContent(binding.root.context, binding.image, binding.countDown, binding.description, binding.price, item, false)
        }
    }

    inner class CategoryViewHolder(val binding: ItemShopCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopCategoryUiModel) {
            binding.categoryName.text = item.title
            binding.categoryDescription.text = item.description
            binding.categoryDescription.visibility = if (item.description.isBlank()) View.GONE else View.VISIBLE
        }
    }

    inner class PadViewHolder(val binding: ItemShopPadBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopPadUiModel) {
            binding.padTitle.text = item.title
            binding.padDescription.text = item.message
            binding.padIcon.loadImage(item.icon, placeholder = item.iconPlaceholder, errorHolder = item.iconError)
            ViewCompat.setAccessibilityDelegate(binding.padRoot, PadAccessibilityDelegate())
            binding.padRoot.setDebouncedOnClickListener(onSafeClick = PadClickHandler(this@OffersAdapter, item))
        }
    }

    inner class CrossSellingLinkViewHolder(val binding: ItemShopCrossSellingLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopCrossSellingLinkUiModel) {
            binding.linkLabel.text = item.label
            ViewCompat.setAccessibilityDelegate(binding.linkRoot, CrossSellingLinkAccessibilityDelegate())
            binding.linkRoot.setDebouncedOnClickListener(onSafeClick = CrossSellingLinkClickHandler(this@OffersAdapter, item))
        }
    }

    inner class CardsNumberChangerViewHolder(val binding: ItemShopChangeCardsNumberBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopChangeListedCardNumberUiModel, position: Int) {
            binding.label.text = item.label
            // The arrow points down to show more and up to show less.
            binding.icon.rotation = if (item.action == ShopChangeListedCardNumberUiModel.CardNumberAction.MORE) 0f else 180f
            ViewCompat.setAccessibilityDelegate(binding.root, CardsNumberChangerAccessibilityDelegate())
            binding.root.setDebouncedOnClickListener(onSafeClick = CardsNumberChangerClickHandler(item, this@OffersAdapter, position))
        }
    }

    inner class LoaderViewHolder(binding: ItemShopOfferCardShimmerBinding) : RecyclerView.ViewHolder(binding.root)

    /** Time left on the card's countdown, or null when it has none or it is over. */
    private fun remainingMillis(item: ShopCardUiModel): Long? =
        item.countDown?.let { it.expirationDate - System.currentTimeMillis() }?.takeIf { it > 0 }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ShopDataUiModel>() {
            override fun areItemsTheSame(oldItem: ShopDataUiModel, newItem: ShopDataUiModel): Boolean = when {
                oldItem is ShopCardUiModel && newItem is ShopCardUiModel -> oldItem.offer.id == newItem.offer.id
                else -> oldItem == newItem
            }

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ShopDataUiModel, newItem: ShopDataUiModel): Boolean = oldItem == newItem
        }
    }
}
