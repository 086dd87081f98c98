/*
 * Sends the given map to the user charity endpoint through the service's shared RequestManager,
 * and logs success or failure under the service's class tag.
 */
package com.lorveren.coreSdk

import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

class SaveCharityInfoAction(private val service: CharityService, private val map: HashMap<String, out Any>) {
    operator fun invoke() {
        service.getRequestManager().put(
            "/partners/platform/user/charity",
            map,
            true,
            { _: Unit -> KindredLog.debug("${service.classTag}:charity", "Saved new charity Info") },
            { code: Int?, text: String? -> KindredLog.error("${service.classTag}:charity", "Error: $text") },
            Unit::class.java
        )
    }
}
