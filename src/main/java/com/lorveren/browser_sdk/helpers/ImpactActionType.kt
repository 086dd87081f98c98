package com.lorveren.browser_sdk.helpers

/**
 * name is fixed per subclass; value holds the url or package name.
 */
sealed class ImpactActionType(
    /**
     * The type of action to perform.
     */
    val name: String,
    /**
     * The target of the action.
     * Can be a URL or a package name.
     */
    val value: String
) {
    companion object

    data class OpenUrl(val url: String) : ImpactActionType("OpenUrl", url)

    data class OpenApp(val packageName: String) : ImpactActionType("OpenApp", packageName)
}
