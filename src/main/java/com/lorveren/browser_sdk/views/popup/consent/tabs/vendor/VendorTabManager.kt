/*
 * Runs the vendor tab of the consent popup by attaching a VendorsListAdapter to the tab's
 * RecyclerView, filling it from each list the flow emits, and showing or hiding the scroll buttons
 * as the list moves. start must be called first: it sets the layout manager, the click handlers,
 * the collector and the scroll listener, in that order. The adapter is attached to the
 * RecyclerView only after the first emission, so until then updateScrollButtons hides the buttons.
 * The switch choices stay in the adapter and are read back through the two id getters.
 */
package com.lorveren.browser_sdk.views.popup.consent.tabs.vendor

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.VendorsTabBinding
import com.lorveren.browser_sdk.views.popup.consent.ConsentTabsActions
import com.lorveren.browser_sdk.views.popup.consent.uimodels.VendorUiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class VendorTabManager(
    private val context: Context,
    private val binding: VendorsTabBinding,
    private val scope: CoroutineScope,
    private val vendorsCount: Int,
    private val consentTabsAction: ConsentTabsActions,
) {
    /**
     * Created on first use. The header note is formatted with vendorsCount, which is fixed at
     * construction and not taken from the submitted list.
     */
    private val vendorsAdapter: VendorsListAdapter by lazy {
        VendorsListAdapter(
            context,
            HeaderDataActions(
                context.getString(R.string.kindred_vendors_tab_note, vendorsCount)
            )
        )
    }

    /**
     * Shared by setupRecyclerView, the scroll helpers and the default argument of
     * updateScrollButtons, so all of them read positions from the same list.
     */
    val layoutManager = LinearLayoutManager(context)


    /**
     * Example: there are 50 rows, header included, and the list can scroll. With rows 8 to 15
     * visible, showPrev is true because 8 > 5, and showNext is true because 15 < 49 and 8 ≥ 1.
     * With row 0 visible, both buttons are hidden. With row 49 visible, only the top button can
     * show.
     */
    fun updateScrollButtons(lm: LinearLayoutManager = layoutManager) {
        val rv = binding.vendorsList
        // Before the first submission the adapter is unset, so the whole button container is
        // hidden.
        if (rv.adapter == null || rv.layoutManager == null || vendorsAdapter.itemCount == 0) {
            binding.scrollButtonsContainer.visibility = View.GONE
            return
        }

        val itemCount = vendorsAdapter.itemCount
        // A list that fits on screen can scroll neither way, and then both buttons are hidden.
        val isScrollable = rv.canScrollVertically(1) || rv.canScrollVertically(-1)
        val firstVisibleItem = lm.findFirstVisibleItemPosition()
        val lastVisibleItem = lm.findLastVisibleItemPosition()

        val showPrev: Boolean
        val showNext: Boolean

        if (isScrollable) {
            val atEffectiveStart = firstVisibleItem < 1
            showPrev = !atEffectiveStart && firstVisibleItem > 5
            val atEffectiveEnd = lastVisibleItem >= itemCount - 1
            showNext = !atEffectiveEnd && !atEffectiveStart

        } else {
            showPrev = false
            showNext = false
        }
        binding.scrollToTopButton.visibility = if (showPrev) View.VISIBLE else View.GONE
        binding.scrollToBottomButton.visibility = if (showNext) View.VISIBLE else View.GONE
    }


    fun getConsentedVendorIds(): List<Long> {
        return vendorsAdapter.getConsentedVendorIds()
    }

    fun getLegIntVendorIds(): List<Long> {
        return vendorsAdapter.getLegIntVendorIds()
    }

    private fun addScrollListener() {
        binding.vendorsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast works because setupRecyclerView installed a LinearLayoutManager.
                val lm = binding.vendorsList.layoutManager as LinearLayoutManager
                updateScrollButtons(lm)
            }
        })
    }

    private fun observeData(vendorUiItemsFlow: Flow<List<VendorUiItem>>) {
        scope.launch {
            // Each emission replaces the adapter's rows and resets their expansion and switch
            // states. The adapter is attached only once, on the first list.
            vendorUiItemsFlow.collect { vendors ->
                vendorsAdapter.submitItems(vendors)
                if (binding.vendorsList.adapter == null) {
                    binding.vendorsList.adapter = vendorsAdapter
                }
            }
        }
    }

    // For long distances, jump close to the end first so the smooth scroll stays short.
    private fun scrollToBottom() {
        val rv = binding.vendorsList
        val itemCount = vendorsAdapter.itemCount
        if (itemCount > 0) {
            val totalItems = itemCount - 1
            // Example: 100 rows give totalItems 99. If the last visible row is 30, the gap is 69,
            // which is over 20, so the list jumps to row 89 and then smooth-scrolls the last 10
            // rows.
            if ((totalItems - layoutManager.findLastVisibleItemPosition()) > 20) {
                rv.scrollToPosition(totalItems - 10)
                // The smooth scroll is posted so it starts from the position the jump produced.
                rv.post {
                    rv.smoothScrollToPosition(totalItems)
                }
            } else {
                rv.smoothScrollToPosition(totalItems)
            }
        }
    }

    // For long distances, jump close to the top first so the smooth scroll stays short.
    private fun scrollToTop() {
        val rv = binding.vendorsList
        val currentFirstVisible = layoutManager.findFirstVisibleItemPosition()
        // Example: if the first visible row is 40, the list jumps to row 10 and then
        // smooth-scrolls to the header at 0. At 20 or below, it scrolls smoothly all the way.
        if (currentFirstVisible > 20) {
            rv.scrollToPosition(10)
            rv.post {
                rv.smoothScrollToPosition(0)
            }
        } else {
            rv.smoothScrollToPosition(0)
        }
    }

    /**
     * Call once per binding, since each call adds another collector and another scroll listener.
     */
    fun start(vendorUiItemsFlow: Flow<List<VendorUiItem>>) {
        setupRecyclerView()
        setClickListeners()
        observeData(vendorUiItemsFlow)
        addScrollListener()
    }

    private fun setClickListeners() {

        binding.closeButton.setOnClickListener {
            consentTabsAction.close()
        }
        binding.agreeToAllButton.setOnClickListener {
            consentTabsAction.agreeToAll()
        }
        binding.scrollToTopButton.setOnClickListener { scrollToTop() }
        binding.scrollToBottomButton.setOnClickListener { scrollToBottom() }
    }

    private fun setupRecyclerView() {
        val rv = binding.vendorsList
        rv.layoutManager = layoutManager
        rv.setHasFixedSize(true)
    }
}
