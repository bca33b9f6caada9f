// Stand-in for EditorKit's plugins (com.blacksquircle.ui), which no registry here serves.
package com.blacksquircle.ui.editorkit.plugin.base

import android.graphics.Canvas
import android.view.MotionEvent
import com.blacksquircle.ui.editorkit.widget.TextProcessor

abstract class EditorPlugin {
    open fun onAttached(editor: TextProcessor) {}
    open fun drawBehind(editor: TextProcessor, canvas: Canvas) {}
    open fun onSelectionChanged(editor: TextProcessor, selStart: Int, selEnd: Int) {}
    open fun onTouchEvent(event: MotionEvent): Boolean = false
}

class PluginSupplier private constructor() {
    val plugins = ArrayList<EditorPlugin>()

    companion object {
        fun create(block: PluginSupplier.() -> Unit) = PluginSupplier().apply(block)
    }
}
