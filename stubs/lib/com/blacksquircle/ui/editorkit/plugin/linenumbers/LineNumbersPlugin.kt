// Stand-in for EditorKit's line numbers (com.blacksquircle.ui), which no registry here serves:
// numbers in a left gutter, and a band behind the line with the cursor.
package com.blacksquircle.ui.editorkit.plugin.linenumbers

import android.graphics.Canvas
import android.graphics.Paint
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

class LineNumbersPlugin : EditorPlugin() {
    private var lineNumbers = true
    private var highlightCurrentLine = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setLineNumbers(enabled: Boolean) { lineNumbers = enabled }
    fun setHighlightCurrentLine(enabled: Boolean) { highlightCurrentLine = enabled }

    override fun onAttached(editor: TextProcessor) {
        // The gutter is a fixed 96 pixels in this stub, while EditorKit sizes it to the widest
        // line number.
        if (lineNumbers) editor.setPadding(96, editor.paddingTop, editor.paddingRight, editor.paddingBottom)
    }

    override fun drawBehind(editor: TextProcessor, canvas: Canvas) {
        val layout = editor.layout ?: return
        val top = editor.totalPaddingTop.toFloat()
        if (highlightCurrentLine && editor.selectionStart >= 0) {
            val line = layout.getLineForOffset(editor.selectionStart)
            paint.color = editor.colorScheme.lineColor
            canvas.drawRect(0f, top + layout.getLineTop(line), editor.width.toFloat() + editor.scrollX,
                top + layout.getLineBottom(line), paint)
        }
        if (lineNumbers) {
            paint.color = editor.colorScheme.textColor
            paint.textSize = editor.textSize
            for (line in 0 until layout.lineCount) {
                canvas.drawText("${line + 1}", 8f, top + layout.getLineBaseline(line), paint)
            }
        }
    }
}

fun PluginSupplier.lineNumbers(block: LineNumbersPlugin.() -> Unit) {
    plugins.add(LineNumbersPlugin().apply(block))
}
