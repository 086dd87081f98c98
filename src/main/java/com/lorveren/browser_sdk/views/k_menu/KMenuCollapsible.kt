package com.lorveren.browser_sdk.views.k_menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.lorveren.browser_sdk.Analytics
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.KmenuCollapsibleBinding
import com.lorveren.browser_sdk.databinding.KmenuFooterViewBinding
import com.lorveren.browser_sdk.views.popup.RightIcon
import com.lorveren.coreSdk.settings.CoreSettings

/**
 * The K-menu bar: a header with a title and a right icon over a body that shows while expanded,
 * and the terms footer below it.
 */
internal class KMenuCollapsible(
    context: Context,
    private val coreSettings: CoreSettings,
    private val analytics: Analytics?,
    private val windowManager: WindowManager,
) : LinearLayout(context) {
    private val binding = KmenuCollapsibleBinding.inflate(LayoutInflater.from(context), this, true)
    private val footer = KmenuFooterViewBinding.inflate(LayoutInflater.from(context), binding.footerContainer, true)

    private var expanded = false
    private var title: String? = null
    private var titleOnCollapse: String? = null
    private var rightIcon = RightIcon.CollapseClose
    private var fabShowing: () -> Boolean = { false }
    private var showKindredLogo = true

    init {
        orientation = VERTICAL
    }

    /**
     * Puts bodyView in the menu. action runs on the header's right icon; with titleClickToOpen a
     * tap on the header toggles the body.
     */
    fun setBodyView(
        bodyView: View,
        rightIcon: RightIcon,
        fabShowing: () -> Boolean,
        title: String?,
        action: () -> Unit,
        titleOnCollapse: String?,
        showKindredLogo: Boolean,
        titleClickToOpen: Boolean,
        fromConsent: Boolean,
    ) {
        this.rightIcon = rightIcon
        this.fabShowing = fabShowing
        this.title = title
        this.titleOnCollapse = titleOnCollapse
        this.showKindredLogo = showKindredLogo

        (bodyView.parent as? ViewGroup)?.removeView(bodyView)
        binding.bodyContainer.removeAllViews()
        binding.bodyContainer.addView(bodyView)

        val header = binding.collapsibleHeader.binding
        header.kMenuClose.setOnClickListener { action() }
        if (titleClickToOpen) {
            header.collapsibleHeader.setOnClickListener { setExpanded(!expanded) }
        } else {
            header.collapsibleHeader.setOnClickListener(null)
        }
        // Coming from the consent rationale the body keeps its own header, so the logo is hidden.
        header.kLogo.visibility = if (fromConsent) View.GONE else View.VISIBLE
        updateViews()
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        updateViews()
    }

    fun setTitle(text: String?) {
        title = text
        updateViews()
    }

    fun onCopyCode() {
        Toast.makeText(context, R.string.kindred_code_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * In settings mode the footer hides unless showFooter asks for it.
     */
    fun updateSettingsMode(isVisible: Boolean, showFooter: Boolean?) {
        val footerVisible = showFooter ?: !isVisible
        binding.footerContainer.visibility = if (footerVisible && showKindredLogo) View.VISIBLE else View.GONE
    }

    private fun updateViews() {
        val header = binding.collapsibleHeader
        header.binding.kMenuTitle.text = if (expanded) title else titleOnCollapse ?: title
        binding.contentContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.footerContainer.visibility = if (expanded && showKindredLogo) View.VISIBLE else View.GONE
        footer.termsAndConditionsTitle.text = context.getString(R.string.kindred_tc_btn_title)
        val icons = header.getRightIcons()
        val iconId = when (rightIcon) {
            RightIcon.CollapseClose -> if (expanded) icons.collapseIcon else icons.iconClose
            RightIcon.CloseExpand -> if (expanded) icons.iconClose else icons.expandIcon
            RightIcon.CollapseExpand -> if (expanded) icons.collapseIcon else icons.expandIcon
        }
        header.setRightIcon(iconId)
        // A collapsed menu gives way to the pin when the pin is showing.
        visibility = if (!expanded && fabShowing()) View.GONE else View.VISIBLE
    }
}
