/*
 * Implements a reusable app header that shows a toolbar, titles, a line-number selector, a search
 * box and a notification bell, and forwards taps to three listener interfaces. Each constructor
 * overload delegates to the four-argument one, which reads XML attributes into the private
 * visibility and icon fields. onFinishInflate then applies those fields to the bound child views,
 * and the public setters change the same views afterwards. The line-selector setters call
 * updateLineChangerAccessibility or updateLineSwitcherDescription so spoken descriptions follow
 * the shown text. Spoken labels come from accessibilityManager when present, otherwise from string
 * resources.
 */
package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.R as MyTimR
import it.tim.mytim.TIMApplication
import it.tim.mytim.databinding.CustomViewMyTimHeaderBinding
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.normalizeSpaces
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

class MyTimHeaderView : ConstraintLayout{


    /**
     * Inflated and attached as a property initializer, so the child views exist before any
     * constructor body runs.
     */
    private val binding = CustomViewMyTimHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read once per instance at construction; when false, the two search setters and setupViews
     * keep both search views hidden whatever is requested.
     */
    private val searchEnabled = StringsManager.getInstance().stringMap?.get("My_Tim_Header_Search_Enabled").isAffirmative()


    constructor(context: Context) : this(context, null)
    /**
     * The default style attribute and style resource passed down this chain are used only when the
     * XML doesn't set a value itself.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, R.attr.headerViewStyle)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : this(context, attributeSet, defStyle, R.style.Theme_App_MyTimHeaderView)

    @Suppress("UNUSED")
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleResource: Int) : super(context, attributeSet, defStyle, defStyleResource) {

        // With a null attribute set nothing is read and the fields keep their declared values,
        // which differ from these fallbacks: searchVisibility stays GONE here, but is INVISIBLE
        // when attributes exist without search_visibility.
        attributeSet?.let {
            val ta = context.obtainStyledAttributes(it, MyTimR.styleable.MyTimHeaderView, defStyle, defStyleResource)
            try {
                ta.apply {
                    notificationVisibility = getInt(MyTimR.styleable.MyTimHeaderView_notification_visibility, View.INVISIBLE)
                    searchVisibility = getInt(MyTimR.styleable.MyTimHeaderView_search_visibility, View.INVISIBLE)
                    titleVisibility = getInt(MyTimR.styleable.MyTimHeaderView_toolbar_title_visibility, View.GONE)
                    titleTextVisibility = getInt(MyTimR.styleable.MyTimHeaderView_full_title_visibility, View.GONE)
                    lineVisibility = getInt(MyTimR.styleable.MyTimHeaderView_toolbar_line_selector_visibility, View.GONE)
                    arrowVisibility = getInt(MyTimR.styleable.MyTimHeaderView_toolbar_line_selector_icon_visibility, View.GONE)
                    menuSwitchVisibility = getInt(MyTimR.styleable.MyTimHeaderView_box_line_selector_visibility, View.GONE)
                    searchBoxVisibility = getInt(MyTimR.styleable.MyTimHeaderView_box_search_visibility, View.GONE)
                    toolbarVisibility = getInt(MyTimR.styleable.MyTimHeaderView_toolbar_container_visibility, View.VISIBLE)
                    notificationIconRes = getResourceId(MyTimR.styleable.MyTimHeaderView_notificationUnavailableIcon, R.drawable.ic_notification)
                    notificationActiveIconRes = getResourceId(MyTimR.styleable.MyTimHeaderView_notificationAvailableIcon, R.drawable.ic_notification_active)
                }
            } finally {
                // Recycled in finally so the typed array is released even if a lookup throws.
                ta.recycle()
            }
        }
        // Null unless the application object is a TIMApplication, in which case every label lookup
        // falls back to string resources.
        accessibilityManager = context.applicationContext.let {
            if (it is TIMApplication) it.accessibilityManager else null
        }
    }

    /**
     * Runs only from onFinishInflate, so it needs the visibility fields already filled in by the
     * constructor.
     */
    private fun setupViews() {

        binding.apply {

            titleTextVisibility.also {
                tvTitle.visibility = it
            }
            titleVisibility.also {
                tvTitleFull.visibility = it
            }

            toolbarContainer.apply {
                visibility = toolbarVisibility
                setNavigationContentDescription(
                    accessibilityManager?.getRawString("toolbar_logo") ?:
                    context.getString(R.string.toolbar_logo))
            }
            toolbarSearch.apply {
                contentDescription = accessibilityManager?.getRawString("search_icon") ?:
                        context.getString(R.string.search_icon)
                visibility = searchVisibility
                setDebouncedOnClickListener {
                    searchEventListener?.onSearchEvent(toolbarSearch.transitionName)
                }
            }

            toolbarNotification.apply {
                setImageResource(notificationIconRes)
                visibility = notificationVisibility
            }

            tvLine.visibility = lineVisibility

            (lineVisibility == View.VISIBLE && arrowVisibility == View.VISIBLE).also {
                ivArrow.isVisible = it
            }

            // INVISIBLE still counts here, so the click listener and delegate are attached
            // whenever the arrow isn't GONE.
            if (arrowVisibility != View.GONE) {

                lineChanger.apply {
                    setDebouncedOnClickListener {
                        changeLineListener?.onChangeLine()
                    }
                    // Reporting the class as MaterialButton makes screen readers announce the
                    // selector as a button, and the ACTION_CLICK entry supplies a custom spoken
                    // label for the tap.
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = MaterialButton::class.java.name
                            info.isClickable = true
                            info.addAction(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id,
                                    accessibilityManager?.getRawString("line_change_action") ?:
                                    lineChanger.context.getString(R.string.line_change_action)))
                        }
                    })
                }

            }

            boxSearch.apply {
                visibility = searchBoxVisibility
                // Only the role description is changed, so the box keeps its own class and
                // actions.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.roleDescription = accessibilityManager?.getRawString("search_field_role")
                            ?: lineChanger.context.getString(R.string.search_field_role_description)
                    }
                })
            }

            containerMenuSwitchLines.visibility = menuSwitchVisibility
            cardViewSwitchLine.apply {
                setDebouncedOnClickListener {
                    changeLineListener?.onChangeLine()
                }
                // Mirrors the lineChanger delegate so both line-change entry points are announced
                // the same way.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.isClickable = true
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id,
                                accessibilityManager?.getRawString("line_change_action") ?:
                                cardViewSwitchLine.context.getString(R.string.line_change_action)))
                    }
                })
            }

            // The box passes its own transitionName, and the text field passes the box's name too,
            // so both taps report the same value.
            boxSearch.setDebouncedOnClickListener {
                searchEventListener?.onSearchEvent(it.transitionName)
            }
            etSearch.setDebouncedOnClickListener {
                searchEventListener?.onSearchEvent(boxSearch.transitionName)
            }

            // Applied last so it overrides the visibilities set from attributes above.
            if (!searchEnabled) {
                boxSearch.isVisible = false
                toolbarSearch.isVisible = false
            }

        }

    }

    /**
     * Each setter replaces the previous listener; while a listener is null the matching taps do
     * nothing.
     */
    private var changeLineListener: ChangeLineListener? = null
    private var notificationListener: NotificationListener? = null
    private var searchEventListener: SearchEventListener? = null

    fun setChangeLineListener(onChangeLineListener: ChangeLineListener?) {
        changeLineListener = onChangeLineListener
    }

    fun setNotificationListener(onNotificationListener: NotificationListener?) {
        notificationListener = onNotificationListener
    }

    fun setSearchEventListener(onSearchEventListener: SearchEventListener?) {
        searchEventListener = onSearchEventListener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child setup waits until inflation is finished so it runs after the constructor has read
        // the attributes.
        setupViews()
    }

    /**
     * Stays 0 until the first layout pass and is recomputed on every pass; it can be changed only
     * inside the view.
     */
    var notificationPositioning = 0
        private set

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Bottom edge of the notification icon, summed over its containers' offsets
        notificationPositioning = binding.run {
            // For example, offsets of 0, 16 and 24 plus a height of 48 give 88.
            toolbarContainer.top +
            toolbarNotification.top +
            headerDataContainer.top +
            toolbarNotification.height
        }
    }

    fun setFullTitle(text: String) {
        binding.tvTitleFull.text = text
        updateLineChangerAccessibility()
    }

    /**
     * The same text goes to the toolbar line label and the menu card, so both accessibility
     * descriptions are refreshed.
     */
    fun setLineNumber(line: String) {
        binding.tvLine.text = line
        binding.tvMenuPhone.text = line
        updateLineChangerAccessibility()
        updateLineSwitcherDescription()
    }

    fun setLineSwitcherCtaLabel(text: String?) {
        binding.tvMenuCta.text = text
    }

    fun setLineSwitcherLabel(text: String?) {
        binding.tvMenuTitleLine.text = text
    }

    fun setMenuSwitchVisible(visible:Boolean){
        binding.containerMenuSwitchLines.isVisible = visible
    }

    /**
     * The bell's description is two lines, a fixed name followed by the availability text. The
     * click listener is attached only here, so taps reach notificationListener only after this has
     * been called at least once.
     */
    fun setNotificationsAvailable(available:Boolean){
        binding.toolbarNotification.apply {
            if (available) {
                contentDescription = "${accessibilityManager?.getRawString("notifications_bell") ?: 
                    context.getString(R.string.notifications_bell)}\n" +
                        "${accessibilityManager?.getRawString("available_notifications_description") ?: 
                            context.getString(R.string.available_notifications_description)}"
                setImageResource(notificationActiveIconRes)
            } else {
                contentDescription = "${accessibilityManager?.getRawString("notifications_bell") ?: 
                    context.getString(R.string.notifications_bell)}\n" +
                        "${accessibilityManager?.getRawString("no_available_notifications_description") ?: 
                            context.getString(R.string.no_available_notifications_description)}"
                setImageResource(notificationIconRes)
            }
            setDebouncedOnClickListener {
                notificationListener?.onNotificationClick()
            }
        }
    }

    fun setSearchHint(text:String?){
        binding.etSearch.text = text
        // The hint doubles as the box's spoken description.
        binding.boxSearch.contentDescription = text
    }

    fun setSearchBoxVisible(visible:Boolean) {
        // Example: visible=true with searchEnabled=false still hides the box.
        binding.boxSearch.isVisible = (visible and searchEnabled)
    }

    /**
     * Also toggles the arrow, so showing the line always shows the arrow too.
     */
    fun setLineVisible(visible:Boolean) {
        binding.tvLine.isVisible = visible
        setArrowVisible(visible)
        updateLineChangerAccessibility()
    }

    fun setArrowVisible(visible:Boolean) {
        binding.ivArrow.isVisible = visible
        updateLineChangerAccessibility()
    }

    fun setNotificationVisible(visible: Boolean) {
        binding.toolbarNotification.isVisible = visible
    }

    fun setToolbarSearchVisible(visible: Boolean) {
        binding.toolbarSearch.isVisible = (visible and searchEnabled)
    }

    fun setToolbarTitle(title:String?) {
        binding.tvTitle.text = title
        updateLineChangerAccessibility()
    }

    /**
     * Builds "label\nnumber" for the menu card. A blank phone text falls through to the elvis
     * branch, which leaves "label\n".
     */
    fun updateLineSwitcherDescription() {
        binding.tvMenuPhone
            .takeIf { it.text.isNullOrBlank().not() }
            ?.text?.toString()
            ?.let {
                // Numbers made only of digits and spaces get their spacing normalized
                if(it.matches("^[\\d\\s]+$".toRegex())) {
                    // For example, "333 123 4567" matches and is normalized, while "Linea fissa"
                    // is used unchanged.
                    it.normalizeSpaces()
                }else{
                    it
                }
            }
            ?.let {
                // The assignment makes this lambda return Unit, not null, so the elvis fallback
                // runs only when the text was blank.
                binding.cardViewSwitchLine.contentDescription = "${binding.tvMenuTitleLine.text}\n$it"
            }?:binding.cardViewSwitchLine.let {
                it.contentDescription = "${binding.tvMenuTitleLine.text}\n"
            }
    }

    /**
     * The selector stays visible while any one of line, title or arrow is visible, and is read as
     * "title\nline".
     */
    fun updateLineChangerAccessibility() {
        binding.lineChanger.apply {

            // Visibility is recomputed on every call, so a setter that hides one child view may
            // hide the whole selector.
            isVisible = binding.tvLine.isVisible || binding.tvTitle.isVisible || binding.ivArrow.isVisible
            binding.tvLine.text
                .takeIf { it.isNullOrBlank().not() }?.toString()
                ?.let {
                    // Numbers made only of digits and spaces get their spacing normalized
                    if(it.matches("^[\\d\\s]+$".toRegex())) {
                        it.normalizeSpaces()
                    }else{
                        it
                    }
                }
                ?.let {
                    contentDescription = "${binding.tvTitle.text}\n$it"
                }?:let {
                    contentDescription = "${binding.tvTitle.text}\n"
                }
        }
    }

    /**
     * Declared values used when no attribute set is given; the constructor overwrites them before
     * setupViews reads them.
     */
    private var searchVisibility = View.GONE
    private var notificationVisibility = View.GONE
    private var titleVisibility = View.GONE
    private var titleTextVisibility = View.GONE
    private var lineVisibility = View.GONE
    private var arrowVisibility = View.GONE
    private var menuSwitchVisibility = View.GONE
    private var searchBoxVisibility = View.GONE
    private var toolbarVisibility = View.VISIBLE
    private var notificationIconRes = R.drawable.ic_notification
    private var notificationActiveIconRes = R.drawable.ic_notification_active

    /**
     * Assigned once in the constructor; each label lookup checks it before falling back to
     * resources.
     */
    private var accessibilityManager: AccessibilityManager? = null

    interface ChangeLineListener {
        fun onChangeLine()
    }

    interface NotificationListener {
        fun onNotificationClick()
    }

    /**
     * Receives the transitionName of the view behind the tap, which may be null.
     */
    interface SearchEventListener {
        fun onSearchEvent(transitionName:String?)
    }

    companion object {
        /**
         * Simple class name, usable as a log or fragment tag.
         */
        val TAG: String = MyTimHeaderView::class.java.simpleName
    }

}
