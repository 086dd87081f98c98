/*
 * Models one sub-purpose as a ConsentInfo, like Purpose but without further nesting.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep

/**
 * Its defaults match Purpose: 1218 vendors and no illustrations.
 */
@Keep
data class SubPurpose(
	override val id: Long,
	override val name: String,
	override val description: String,
	val category: String,
	val requireConsent: Boolean,
	override val noOfVendors: Long = 1218,
	override val illustrations: List<String>? = null,
) : ConsentInfo
