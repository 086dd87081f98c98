/*
 * Keeps the full HashMap of strings to ContinueBrowsingRuleDTO type, which erasure would otherwise
 * lose, so Gson can parse it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.ContinueBrowsingRuleDTO

import java.util.HashMap

class ContinueBrowsingEnforcedUrlTypeToken :
    TypeToken<HashMap<String, ContinueBrowsingRuleDTO>>()
