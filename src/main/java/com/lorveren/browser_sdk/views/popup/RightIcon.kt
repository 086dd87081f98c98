package com.lorveren.browser_sdk.views.popup

/**
 * The K-menu header's right icon, named by the icon shown while expanded and the one shown while
 * collapsed: CollapseClose shows collapse when expanded and close when collapsed.
 */
enum class RightIcon {
    CollapseClose,
    CloseExpand,
    CollapseExpand
}
