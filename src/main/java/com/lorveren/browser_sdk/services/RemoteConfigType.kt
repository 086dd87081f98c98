/*
 * Names each remote configuration kind. RemoteConfigService uses key for the request path and the
 * cache name, and the constant's name as the prefix of the cached entry key.
 */
package com.lorveren.browser_sdk.services

enum class RemoteConfigType(
    val key: String,
) {
    CONT_BROWSING("continue_browsing_rules"),
    FEATURE_FLAG("feature_flag"),
    POST_PURCHASE("post_purchase"),
    ANALYTICS("analytics"),
    MULTI_DOMAINS("multiple_subdomains"),
    CONSENT("user_consent_popup"),
    TAXONOMY_KEYWORD("keywords_url"),
    TAXONOMY_URL("url_taxonomy"),
    TAXONOMY_TRACK_EVENTS("taxonomy_events_config"),
    WEB_TEMPLATE_DOMAINS("web_template_domains"),
    CHECKOUT_URL_PATTERNS("checkout_url_patterns"),
}
