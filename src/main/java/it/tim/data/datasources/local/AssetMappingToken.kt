/*
 * Captures Map<String, String> so Gson can parse the bundled accessibility asset.
 */
package it.tim.data.datasources.local

import com.google.gson.reflect.TypeToken

internal class AssetMappingToken : TypeToken<Map<String, String>>() {}
