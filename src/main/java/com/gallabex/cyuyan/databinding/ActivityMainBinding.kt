/*
 * Inflates activity_main with no parent and holds its root and its SmoothBottomBar, which callers
 * reach through inflate only.
 */
package com.gallabex.cyuyan.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.gallabex.cyuyan.R
import me.ibrahimsn.lib.SmoothBottomBar

/**
 * View binding of activity_main, written as the generated class would be.
 */
class ActivityMainBinding private constructor(val root: LinearLayout, val bottomBar: SmoothBottomBar) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // The cast requires the layout's top element to be a LinearLayout; with a null parent
            // its XML layout params are not applied until the activity sets it as content.
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            // The bar is found once here by its id bottomBar inside the inflated tree.
            return ActivityMainBinding(root, root.findViewById(R.id.bottomBar))
        }
    }
}
