// Stand-in for EditorKit's delimiter highlighting (com.blacksquircle.ui), which no registry here
// serves: the bracket before the cursor and its match are marked.
package com.blacksquircle.ui.editorkit.plugin.delimiters

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

class HighlightDelimitersPlugin : EditorPlugin() {
    private val marks = ArrayList<BackgroundColorSpan>()

    override fun onSelectionChanged(editor: TextProcessor, selStart: Int, selEnd: Int) {
        val text = editor.text ?: return
        marks.forEach { text.removeSpan(it) }
        marks.clear()
        if (selStart != selEnd || selStart < 1 || selStart > text.length) return
        val at = selStart - 1
        val open = "([{".indexOf(text[at])
        val close = ")]}".indexOf(text[at])
        val kind = if (open >= 0) open else close
        if (kind < 0) return
        val step = if (open >= 0) 1 else -1
        var depth = 0
        var i = at
        while (i in text.indices) {
            if (text[i] == "([{"[kind]) depth += step
            if (text[i] == ")]}"[kind]) depth -= step
            if (depth == 0) {
                for (p in intArrayOf(at, i)) {
                    val mark = BackgroundColorSpan(editor.colorScheme.delimiterColor)
                    text.setSpan(mark, p, p + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    marks.add(mark)
                }
                return
            }
            i += step
        }
    }
}

fun PluginSupplier.highlightDelimiters() {
    plugins.add(HighlightDelimitersPlugin())
}
