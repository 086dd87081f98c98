/*
 * A vertical compound view for one consent entry. It has a header that expands or collapses a body
 * text, an optional labelled switch, an optional extra switch and an optional vendor sub-list with
 * its own arrow toggle. XML attributes seed the flags and texts in init, and public setters change
 * them later. Most state changes end in updateVisibility, which derives every visibility from
 * isExpanded, hasSwitch, switchText, switchCollapsible, hasExtraSwitch and hasSubContainer.
 * Callback lambdas are held in fields and are cleared on detach unless inListView is set.
 */
package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.CollapsibleListItemBinding

class ExpandableConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the new expanded state after each toggle.
     */
    private var onExpandCollapseListener: ((Boolean) -> Unit)? = null
    private var onHeaderToggleListener: (() -> Unit)? = null
    private var onSwitchCheckedListener: ((Boolean) -> Unit)? = null
    private var onExtraSwitchCheckedListener: ((Boolean) -> Unit)? = null

    private lateinit var binding: CollapsibleListItemBinding

    private var isExpanded = false
    /**
     * When true, the callbacks survive onDetachedFromWindow, so a view that is detached and
     * reattached inside a list keeps them.
     */
    private var inListView = false
    private var consentTitle = ""
    private var switchText = ""
    private var consentBody = ""
    /**
     * Starts as the resource color and acts as the fallback when the bodyColor attribute is
     * absent.
     */
    private var bodyColor: Int = 0
    /**
     * Controls more than visibility: it also decides whether switch callbacks fire and whether
     * setSwitchChecked and isSwitchChecked touch the real switch.
     */
    private var hasSwitch = false
    private var hasExtraSwitch = false
    /**
     * When true, the switch is shown only while the item is expanded.
     */
    private var switchCollapsible = false
    private var hasSubContainer = false
    private var subListExpanded = false

    init {
        bodyColor = ContextCompat.getColor(context, R.color.kindred_consent_expand_body)
        orientation = VERTICAL
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        binding = CollapsibleListItemBinding.inflate(LayoutInflater.from(context), this)

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ExpandableConsentView, 0, 0
        ).apply {
            // recycle sits in finally, so the TypedArray is released even if reading an attribute
            // throws.
            try {
                isExpanded = getBoolean(R.styleable.ExpandableConsentView_isExpanded, false)
                inListView = getBoolean(R.styleable.ExpandableConsentView_inListView, false)
                // getString returns null for an unset attribute, and the elvis keeps the empty
                // default.
                consentTitle = getString(R.styleable.ExpandableConsentView_consentTitle)
                    ?: consentTitle
                consentBody = getString(R.styleable.ExpandableConsentView_consentBody)
                    ?: consentBody
                switchText = getString(R.styleable.ExpandableConsentView_switchText)
                    ?: switchText

                hasSwitch = getBoolean(R.styleable.ExpandableConsentView_hasSwitch, false)
                hasExtraSwitch = getBoolean(R.styleable.ExpandableConsentView_hasExtraSwitch, false)
                switchCollapsible =
                    getBoolean(R.styleable.ExpandableConsentView_switchCollapsible, false)
                hasSubContainer = getBoolean(R.styleable.ExpandableConsentView_hasSubContainer, false)
                bodyColor = getColor(R.styleable.ExpandableConsentView_bodyColor, bodyColor)
                // The background is applied only when the attribute is actually set, so otherwise
                // the layout's own background stays.
                if (hasValue(R.styleable.ExpandableConsentView_bodyColor)) {
                    binding.contentText.setBackgroundColor(bodyColor)
                }
            } finally {
                recycle()
            }
        }

        // Bind initial data to views
        binding.titleText.text = consentTitle
        // Body text from XML is always treated as plain text, because asHtml defaults to false.
        setBodyText(consentBody)
        binding.itemCategoryTv.text = switchText

        setupHeaderInteraction()
        setupSubContainerInteraction()
        setupSwitchListeners()
        // Runs last, after all attributes are read, so the first layout reflects them.
        updateVisibility()
    }


    private fun setupHeaderInteraction() {
        // The header callback runs before the toggle, and onExpandCollapseListener runs after it
        // with the new state.
        binding.headerLayout.setOnClickListener {
            onHeaderToggleListener?.invoke()
            toggleExpanded()
        }
    }

    private fun setupSubContainerInteraction() {
        // This state is separate from isExpanded. A rotation of 90 marks the sub-list as open.
        val toggleSubList = {
            subListExpanded = !subListExpanded

            if (subListExpanded) {
                binding.vendorListArrow.rotation = 90f
                binding.vendorItems.visibility = View.VISIBLE
            } else {
                binding.vendorListArrow.rotation = 0f
                binding.vendorItems.visibility = View.GONE
            }
        }

        binding.vendorListArrow.setOnClickListener { toggleSubList() }
        binding.vendorCount.setOnClickListener { toggleSubList() }
    }

    private fun setupSwitchListeners() {
        // These also fire on programmatic isChecked changes, such as setSwitchChecked. They are
        // ignored while the matching has-flag is false.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            if (hasSwitch) onSwitchCheckedListener?.invoke(isChecked)
        }

        binding.extraSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (hasExtraSwitch) onExtraSwitchCheckedListener?.invoke(isChecked)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!inListView) {
            onExpandCollapseListener = null
            onHeaderToggleListener = null
            onSwitchCheckedListener = null
            onExtraSwitchCheckedListener = null
        }
    }

    /**
     * Disabling also clears the label. Because updateVisibility needs a non-blank switchText,
     * re-enabling shows the switch only after setSwitchText followed by another update such as
     * bindContent or a toggle.
     */
    fun setSwitchEnabled(isEnabled: Boolean) {
        if (hasSwitch != isEnabled) {
            hasSwitch = isEnabled
            if (!hasSwitch) setSwitchText("")
            updateVisibility()
        }
    }

    fun setSwitchText(switchText: String) {
        this.switchText = switchText
        binding.itemCategoryTv.text = this.switchText
    }

    fun setConsentTitle(title: String) {
        consentTitle = title
        binding.titleText.text = consentTitle
    }

    /**
     * The HTML path needs non-blank text. On API N and later it uses the legacy mode flag, and
     * LinkMovementMethod makes links tappable.
     */
    fun setBodyText(bodyText: String, asHtml: Boolean = false) {
        this.consentBody = bodyText
        if (asHtml && bodyText.isNotBlank()) {
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(bodyText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(bodyText)
            }
            binding.contentText.text = spanned
            binding.contentText.movementMethod =
                LinkMovementMethod.getInstance() // Enable link clicking
        } else {
            binding.contentText.text = this@ExpandableConsentView.consentBody
            // Clearing the movement method stops plain text from keeping link handling left over
            // from earlier HTML.
            binding.contentText.movementMethod = null
        }
    }

    fun setContentBackgroundColor(colorId: Int) {
        bodyColor = ContextCompat.getColor(context, colorId)
        binding.contentText.setBackgroundColor(bodyColor)
        // setPadding takes raw pixels, so these values are not scaled by screen density.
        binding.contentText.setPadding(32, 16, 16, 8)
    }


    /**
     * The guard means the toggle, and so the listener, runs only when the state really changes.
     */
    fun setAsCollapsed() {
        if (isExpanded) toggleExpanded()
    }

    fun setAsExpanded() {
        if (!isExpanded) toggleExpanded()
    }

    fun setSwitchIsCollapsible(isCollapsible: Boolean) {
        if (switchCollapsible != isCollapsible) {
            switchCollapsible = isCollapsible
            updateVisibility()
        }
    }

    fun setSwitchChecked(checked: Boolean) {
        if (hasSwitch) {
            binding.switchView.isChecked = checked
        }
    }

    fun setDoubleSwitchChecked(checked: Boolean, extraChecked: Boolean) {
        if (hasSwitch) {
            binding.switchView.isChecked = checked
        }
        if (hasExtraSwitch) {
            binding.extraSwitch.isChecked = extraChecked
        }
    }

    /**
     * Returns false whenever there is no switch, whatever the hidden view's state.
     */
    fun isSwitchChecked(): Boolean = if (hasSwitch) binding.switchView.isChecked else false

    fun setOnExpandCollapseListener(listener: ((Boolean) -> Unit)?) {
        onExpandCollapseListener = listener
    }

    fun setOnSwitchCheckedChangeListeners(
        switchListener: ((Boolean) -> Unit)?,
        extraSwitchListener: ((Boolean) -> Unit)? = null
    ) {
        onSwitchCheckedListener = switchListener
        onExtraSwitchCheckedListener = extraSwitchListener

        setupSwitchListeners()
    }

    /**
     * Null sub-container and extra-switch titles become empty strings. It ends with
     * updateVisibility, so a new switch label can make the switch container appear.
     */
    fun bindContent(
        title: String,
        switchLabel: String,
        body: String,
        isHtmlBody: Boolean = false,
        subContainerTitle: String? = null,
        subContainerBody: String? = null,
        extraSwitchTitle: String? = null
    ) {
        setConsentTitle(title)
        setBodyText(body, isHtmlBody)
        setSwitchText(switchLabel)

        binding.vendorCount.apply {
            text = subContainerTitle ?: ""
        }
        binding.vendorItems.apply {
            text = subContainerBody ?: ""
        }
        binding.extraSwitchTv.apply {
            text = extraSwitchTitle ?: ""
        }

        updateVisibility()
    }

    // Manual Expansion Toggle
    private fun toggleExpanded() {
        isExpanded = !isExpanded
        updateVisibility()
        onExpandCollapseListener?.invoke(isExpanded)
    }

    private fun updateVisibility() {
        // Rotate the arrow
        binding.arrowImage.rotation = if (isExpanded) 90f else 0f

        // Visibility of Content
        binding.contentText.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // Visibility of Switch Container
        binding.switchContainer.visibility = if (
            hasSwitch && switchText.isNotBlank() &&
            (!switchCollapsible || isExpanded)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // This reads the visibility computed just above, so it must stay after the switch
        // container is updated.
        binding.extraSwitchContainer.visibility =
            if (hasExtraSwitch && binding.switchContainer.visibility == View.VISIBLE) View.VISIBLE else View.GONE


        // update and collapse subContainer
        binding.collapsibleSubContainer.visibility = if (hasSubContainer && isExpanded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Collapsing the main item also closes the sub-list, so the next expand shows it closed.
        if (!isExpanded && hasSubContainer) {
            subListExpanded = false
            binding.vendorListArrow.rotation = 0f
            binding.vendorItems.visibility = View.GONE
        }

    }
}
