/*
 * Binds shop cards for a horizontal list, turning a ViewType ordinal into one of three holder
 * classes and then routing each item to a holder by its card type. Every holder runs the same
 * sequence: base bind, background colour, reset of the inherited countDownTimer, an optional live
 * countdown started from the item's expiration time, then the adapter's shared bindContent call.
 * Items that are not ShopCardUiModel, and view types outside the three listed, fall through to the
 * parent adapter. Because the timer is kept on the holder, a recycled holder stops the previous
 * item's countdown before it starts its own.
 */
package it.tim.mytim.features.newshop.adapters

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.shop.CardViewType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.mytim.databinding.ItemShopFullFundedProductCardHorizontalBinding
import it.tim.mytim.databinding.ItemShopFundedProductCardHorizontalBinding
import it.tim.mytim.databinding.ItemShopOfferCardHorizontalBinding
import java.util.concurrent.TimeUnit

/**
 * Passes the listener straight to the parent; only holder creation and binding are overridden
 * here.
 */
class HorizontalOffersAdapter(cardActionsListener: OffersAdapter.CardActionsListener) : OffersAdapter(cardActionsListener) {

    /**
     * Holder for FUNDED_PRODUCT cards; onBindViewHolder reaches it only when the holder created
     * for that position is of this class.
     */
    inner class HorizontalFundedProductViewHolder(val binding: ItemShopFundedProductCardHorizontalBinding) :
        CardViewHolder(
            binding.root
        ) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.container.setBackgroundColor(item.backgroundColor)
            // Cancel and clear before deciding on a new timer: the holder is reused across
            // positions, and without this an old timer would keep writing the previous item's time
            // into these views, or hide the block when it ends.
            countDownTimer?.cancel()
            countDownTimer = null
            item.countDown?.also { countDown ->
                val endTimeStampMillis = countDown.expirationDate
                // Only a future expiration starts a timer; an expiration at or before now, or an
                // item with no countdown, hides the whole block.
                if (endTimeStampMillis > System.currentTimeMillis()) {
                    val diff = endTimeStampMillis - System.currentTimeMillis()
                    binding.countDown.root.visibility = View.VISIBLE
                    // Ticks once a second for diff milliseconds; start() is chained so the stored
                    // reference is the timer that is already running.
                    countDownTimer = object : CountDownTimer(diff, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Hours are not capped at 24, so a two-day countdown shows 48. For
                            // 3,725,000 ms left: hours is 1, minutes come from the 125,000 ms left
                            // after that hour and give 2, and seconds come from the 5,000 ms left
                            // after that and give 5.
                            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                )
                            )
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                ) - TimeUnit.MINUTES.toMillis(
                                    minutes
                                )
                            )

                            // Pads to two digits only below ten: 1 hour shows as 01, while 10 or
                            // more print unchanged, so 125 hours stays 125 rather than being cut
                            // to two digits.
                            binding.countDown.hourTv.text =
                                if (hours >= 10) String.format("%d", hours) else String.format(
                                    "%02d",
                                    hours
                                )
                            binding.countDown.minutesTv.text = String.format("%02d", minutes)
                            binding.countDown.secondTv.text = String.format("%02d", seconds)
                        }

                        override fun onFinish() {
                            // When time runs out the block is hidden instead of showing zeros; the
                            // last tick's digits stay in the hidden views.
                            binding.countDown.root.visibility = View.GONE
                        }
                    }.start()
                } else {
                    binding.countDown.root.visibility = View.GONE
                }
            } ?: run {
                // No countdown on the item: hide the block so a recycled view does not keep
                // showing an earlier item's timer.
                binding.countDown.root.visibility = View.GONE
            }
            // Content binding comes after the countdown setup and also receives the countDown
            // binding; the last argument is true in all three holders.
            this@HorizontalOffersAdapter.bindContent(
                binding.root.context,
                binding.image,
                binding.countDown,
                binding.description,
                binding.price,
                item,
                true
            )
        }
    }

    /**
     * Same countdown logic as the funded holder, used for FUNDED_PRODUCT_FULL cards, except that
     * content binding is deferred.
     */
    inner class HorizontalFullFundedProductViewHolder(val binding: ItemShopFullFundedProductCardHorizontalBinding) :
        CardViewHolder(
            binding.root
        ) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.container.setBackgroundColor(item.backgroundColor)
            countDownTimer?.cancel()
            countDownTimer = null
            item.countDown?.also { countDown ->
                val endTimeStampMillis = countDown.expirationDate
                if (endTimeStampMillis > System.currentTimeMillis()) {
                    val diff = endTimeStampMillis - System.currentTimeMillis()
                    binding.countDown.root.visibility = View.VISIBLE
                    countDownTimer = object : CountDownTimer(diff, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                )
                            )
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                ) - TimeUnit.MINUTES.toMillis(
                                    minutes
                                )
                            )

                            binding.countDown.hourTv.text =
                                if (hours >= 10) String.format("%d", hours) else String.format(
                                    "%02d",
                                    hours
                                )
                            binding.countDown.minutesTv.text = String.format("%02d", minutes)
                            binding.countDown.secondTv.text = String.format("%02d", seconds)
                        }

                        override fun onFinish() {
                            binding.countDown.root.visibility = View.GONE
                        }
                    }.start()
                } else {
                    binding.countDown.root.visibility = View.GONE
                }
            } ?: run {
                binding.countDown.root.visibility = View.GONE
            }
            // post puts the bindContent call on the view's message queue, so it runs after bind
            // has returned; until then the image, description and price keep whatever the view
            // showed before.
            itemView.post {
                this@HorizontalOffersAdapter.bindContent(
                    binding.root.context,
                    binding.image,
                    binding.countDown,
                    binding.description,
                    binding.price,
                    item,
                    true
                )
            }
        }
    }

    /**
     * Fallback holder for any ShopCardUiModel whose card type is neither of the two funded types.
     */
    inner class HorizontalOfferCardViewHolder(val binding: ItemShopOfferCardHorizontalBinding) :
        CardViewHolder(
            binding.root
        ) {
        override fun bind(item: ShopCardUiModel) {
            super.bind(item)
            binding.container.setBackgroundColor(item.backgroundColor)
            countDownTimer?.cancel()
            countDownTimer = null
            item.countDown?.also { countDown ->
                val endTimeStampMillis = countDown.expirationDate
                if (endTimeStampMillis > System.currentTimeMillis()) {
                    val diff = endTimeStampMillis - System.currentTimeMillis()
                    binding.countDown.root.visibility = View.VISIBLE
                    countDownTimer = object : CountDownTimer(diff, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                )
                            )
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                                millisUntilFinished - TimeUnit.HOURS.toMillis(
                                    hours
                                ) - TimeUnit.MINUTES.toMillis(
                                    minutes
                                )
                            )

                            binding.countDown.hourTv.text =
                                if (hours >= 10) String.format("%d", hours) else String.format(
                                    "%02d",
                                    hours
                                )
                            binding.countDown.minutesTv.text = String.format("%02d", minutes)
                            binding.countDown.secondTv.text = String.format("%02d", seconds)
                        }

                        override fun onFinish() {
                            binding.countDown.root.visibility = View.GONE
                        }
                    }.start()
                } else {
                    binding.countDown.root.visibility = View.GONE
                }
            } ?: run {
                binding.countDown.root.visibility = View.GONE
            }
            this@HorizontalOffersAdapter.bindContent(
                binding.root.context,
                binding.image,
                binding.countDown,
                binding.description,
                binding.price,
                item,
                true
            )
        }
    }

    /**
     * Branch order matters: the two funded types are tested first, and any other ShopCardUiModel
     * goes to the offer holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            // If the holder is of a different class, the safe cast leaves the item unbound instead
            // of throwing. The item cast that follows cannot fail, because the type check on this
            // line has just passed.
            CardViewType.FUNDED_PRODUCT == (item as? ShopCardUiModel)?.cardViewType -> {
                (holder as? HorizontalFundedProductViewHolder)?.bind(item as ShopCardUiModel)
            }

            // FUNDED_PRODUCT_FULL cards bind only when the holder was created from
            // FULLSCREEN_PRODUCT_CARD.
            CardViewType.FUNDED_PRODUCT_FULL == (item as? ShopCardUiModel)?.cardViewType -> {
                (holder as? HorizontalFullFundedProductViewHolder)?.bind(item as ShopCardUiModel)
            }

            // Reached by every ShopCardUiModel whose card type is neither funded variant,
            // including a null card type.
            item is ShopCardUiModel -> {
                (holder as? HorizontalOfferCardViewHolder)?.bind(item)
            }

            else -> {
                // Items that are not ShopCardUiModel are bound by the parent adapter.
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * Maps ViewType ordinals to holders. Binding depends on this mapping: a view type that
     * produces a holder other than the one the card type expects leaves the card unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT_CARD.ordinal -> {
                // Inflated with attachToParent false, because RecyclerView attaches the item view
                // itself.
                HorizontalFundedProductViewHolder(
                    ItemShopFundedProductCardHorizontalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            // FULLSCREEN_PRODUCT_CARD gives the holder whose content binding is posted.
            ViewType.FULLSCREEN_PRODUCT_CARD.ordinal -> {
                HorizontalFullFundedProductViewHolder(
                    ItemShopFullFundedProductCardHorizontalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            // OFFER_CARD gives the fallback offer holder.
            ViewType.OFFER_CARD.ordinal -> {
                HorizontalOfferCardViewHolder(
                    ItemShopOfferCardHorizontalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                // Any other view type is created by the parent adapter, which pairs with the
                // parent-bound items in onBindViewHolder.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
