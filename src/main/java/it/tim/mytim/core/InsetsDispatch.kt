package it.tim.mytim.core

import android.os.Build
import android.view.View
import android.view.ViewGroup

/**
 * What androidx.core 1.16's ViewGroupCompat.installCompatInsetsDispatch does (core 1.13 has no
 * such call): below API 30 a view group hands its window insets to every child, even after one
 * child consumed them, as API 30 and later do by themselves.
 */
fun installCompatInsetsDispatch(root: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || root !is ViewGroup) return
    root.setOnApplyWindowInsetsListener { view, insets ->
        val group = view as ViewGroup
        for (i in 0 until group.childCount) {
            group.getChildAt(i).dispatchApplyWindowInsets(insets)
        }
        insets
    }
}
