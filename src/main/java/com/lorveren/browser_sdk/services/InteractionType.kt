/*
 * Six interaction kinds, DISMISS through ERROR, carrying no extra data.
 */
package com.lorveren.browser_sdk.services

enum class InteractionType {
    DISMISS,
    ACTIVE,
    AUTOMATIC,
    POPUP,
    LINK,
    ERROR;
}
