// Stand-in for SmoothBottomBar (me.ibrahimsn.lib), which no registry here serves: a row of tabs, one a menu entry.
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

class SmoothBottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        setBackgroundColor(Color.rgb(25, 118, 210))
    }

    /** A tap on a tab navigates to its item's id; the tab of the current destination is marked. */
    fun setupWithNavController(menu: Menu, navController: NavController) {
        removeAllViews()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Each tab shows only its item's title here, while SmoothBottomBar also draws each
            // menu item's icon.
            addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                setOnClickListener { NavigationUI.onNavDestinationSelected(item, navController) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until menu.size()) {
                val tab = getChildAt(i) as TextView
                tab.isSelected = menu.getItem(i).itemId == destination.id
                tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.rgb(187, 222, 251))
                tab.textSize = if (tab.isSelected) 16f else 13f
            }
        }
    }
}
