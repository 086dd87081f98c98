/*
 * Keeps the full HashMap of strings to string lists type, which erasure would otherwise lose, so
 * Gson can parse it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class AutoCouponWebDomainsTypeToken : TypeToken<HashMap<String, List<String>>>()
