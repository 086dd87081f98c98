/*
 * Keeps the full HashMap of strings to MultiDomainDTO lists type, which erasure would otherwise
 * lose, so Gson can parse it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.MultiDomainDTO

import java.util.HashMap

class MultiDomainVendorsTypeToken :
    TypeToken<HashMap<String, List<MultiDomainDTO>>>()
