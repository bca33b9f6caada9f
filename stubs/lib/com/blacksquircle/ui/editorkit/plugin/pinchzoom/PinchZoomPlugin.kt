// Stand-in for EditorKit's pinch zoom (com.blacksquircle.ui), which no registry here serves: two
// fingers scale the text size between its bounds.
package com.blacksquircle.ui.editorkit.plugin.pinchzoom

import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

class PinchZoomPlugin : EditorPlugin() {
    private var minTextSize = 10f
    private var maxTextSize = 20f
    private var detector: ScaleGestureDetector? = null

    fun setMinTextSize(size: Float) { minTextSize = size }
    fun setMaxTextSize(size: Float) { maxTextSize = size }

    override fun onAttached(editor: TextProcessor) {
        val density = editor.resources.displayMetrics.scaledDensity
        detector = ScaleGestureDetector(editor.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val size = (editor.textSize / density * detector.scaleFactor).coerceIn(minTextSize, maxTextSize)
                editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                return true
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector?.onTouchEvent(event)
        return detector?.isInProgress == true
    }
}

fun PluginSupplier.pinchZoom(block: PinchZoomPlugin.() -> Unit) {
    plugins.add(PinchZoomPlugin().apply(block))
}
