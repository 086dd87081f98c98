/*
 * Common read-only shape for consent items: id, name, description, vendor count and optional
 * illustrations.
 */
package com.lorveren.browser_sdk.models

interface ConsentInfo {
    val id: Long
    val name: String
    val description: String
    val noOfVendors: Long
    val illustrations: List<String>?
}
