/*
 * Captures Map<String, String> for Gson when parsing the saved accessibility file.
 */
package it.tim.data.datasources.local

import com.google.gson.reflect.TypeToken

internal class FileMappingToken : TypeToken<Map<String, String>>() {}
