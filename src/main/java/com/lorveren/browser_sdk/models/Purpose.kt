/*
 * Models a consent purpose as a ConsentInfo that carries a category, a consent flag and nested
 * SubPurpose entries.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep

/**
 * When omitted, noOfVendors defaults to 1218 and illustrations to null.
 */
@Keep
data class Purpose(
	override val id: Long,
	override val name: String,
	override val description: String,
	val category: String,
	val requireConsent: Boolean,
	val subPurposes: List<SubPurpose>,
	override val noOfVendors: Long = 1218,
	override val illustrations: List<String>? = null
) : ConsentInfo
