/*
 * Returns the position of the view the snap helper would snap to, or NO_POSITION without a layout
 * manager or snap view.
 */
@file:JvmName("SnapHelperExKt")

package it.tim.mytim.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
