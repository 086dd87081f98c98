/*
 * Has the same fields and JSON keys as RemoveButton: a target XPathElement and optional before,
 * after and on-failure lists.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * These fields are mutable, so a parsed instance can be changed after Gson builds it.
 */
@Keep
data class SubmitButton(
	@SerializedName("xPathElement")
	var xPathElement: XPathElement,
	
	@SerializedName("actionsOnFailureToFind")
	var actionsOnFailureToFind: List<XPathElement>?,
	
	@SerializedName("actionsBefore")
	var actionsBefore: List<XPathElement>?,
	
	@SerializedName("actionsAfter")
	var actionsAfter: List<XPathElement>?,
)
