// Stand-in for EditorKit's auto indentation (com.blacksquircle.ui), which no registry here serves:
// a new line keeps the indent of the one before (one more level after "{"), and brackets and quotes
// are closed as they are typed.
package com.blacksquircle.ui.editorkit.plugin.autoindent

import android.text.Editable
import android.text.TextWatcher
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

class AutoIndentPlugin : EditorPlugin() {
    private var autoIndentLines = true
    private var autoCloseBrackets = true
    private var autoCloseQuotes = true

    fun setAutoIndentLines(enabled: Boolean) { autoIndentLines = enabled }
    fun setAutoCloseBrackets(enabled: Boolean) { autoCloseBrackets = enabled }
    fun setAutoCloseQuotes(enabled: Boolean) { autoCloseQuotes = enabled }

    override fun onAttached(editor: TextProcessor) {
        editor.addTextChangedListener(object : TextWatcher {
            private var insert: String? = null
            private var at = 0
            private var inserting = false

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                insert = null
                if (inserting || before != 0 || count != 1) return
                at = start + 1
                val c = s[start]
                insert = when {
                    c == '\n' && autoIndentLines -> {
                        val lineStart = s.lastIndexOf('\n', start - 1) + 1
                        val indent = s.substring(lineStart, start).takeWhile { it == ' ' || it == '\t' }
                        if (s.substring(lineStart, start).trimEnd().endsWith("{")) "$indent    " else indent
                    }
                    c in "([{" && autoCloseBrackets -> ")]}"["([{".indexOf(c)].toString()
                    c in "\"'" && autoCloseQuotes -> c.toString()
                    else -> null
                }
            }

            override fun afterTextChanged(s: Editable) {
                val text = insert?.takeIf { it.isNotEmpty() } ?: return
                insert = null
                inserting = true
                s.insert(at, text)
                inserting = false
                editor.setSelection(if (s[at - 1] == '\n') at + text.length else at)
            }
        })
    }
}

fun PluginSupplier.autoIndentation(block: AutoIndentPlugin.() -> Unit) {
    plugins.add(AutoIndentPlugin().apply(block))
}
