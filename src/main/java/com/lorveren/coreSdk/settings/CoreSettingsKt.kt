/*
 * Holds a process-wide popup asset in memory, read by CoreSettings.popupAsset.
 */
package com.lorveren.coreSdk.settings

import com.lorveren.coreSdk.helpers.PopupAsset

var popupAsset: PopupAsset? = null
