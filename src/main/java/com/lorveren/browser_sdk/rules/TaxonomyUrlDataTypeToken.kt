/*
 * Keeps the TaxonomyUrlDTO element type of the list, which erasure would otherwise lose, so Gson
 * can parse it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.TaxonomyUrlDTO

class TaxonomyUrlDataTypeToken : TypeToken<List<TaxonomyUrlDTO>>()
