/*
 * Captures Map<String, String> for Gson when parsing a saved response body.
 */
package it.tim.data.datasources.local

import com.google.gson.reflect.TypeToken

internal class SaveMappingToken : TypeToken<Map<String, String>>() {}
