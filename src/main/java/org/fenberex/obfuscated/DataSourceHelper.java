/*
 * Always returns the shared immutable empty map, whatever data source is passed in.
 */
package org.fenberex.obfuscated;

import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHelper {
    public static Map emptyResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
