/*
 * Gives Gson the TaxonomyKeywordURLDTO type as a TypeToken for parsing its JSON.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.TaxonomyKeywordURLDTO

class TaxonomyKeywordDataTypeToken : TypeToken<TaxonomyKeywordURLDTO>()
