// Stand-in for StatusBarCompat (com.githang.statusbar), which no registry here serves: colours the
// status bar, with dark icons on a light colour.
package com.githang.statusbar

import android.app.Activity
import android.view.View
import androidx.core.graphics.ColorUtils

object StatusBarCompat {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
