// Stand-in for EditorKit's TextProcessor (com.blacksquircle.ui), which no registry here serves: an
// EditText that colours its language's keywords and runs the plugins it is given.
package com.blacksquircle.ui.editorkit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import com.blacksquircle.ui.editorkit.model.UndoStack
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.utils.ColorScheme
import com.blacksquircle.ui.editorkit.utils.EditorTheme
import com.blacksquircle.ui.language.c.CLanguage

class TextProcessor(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var language: CLanguage? = null
    // Null while EditText's constructor already reports a selection.
    private var plugins: List<EditorPlugin>? = null
    private var undoStack = UndoStack()
    /**
     * Nothing in this stub reads the redo stack, and the undo stack only collects replaced texts,
     * while EditorKit's TextProcessor uses its stacks for undo and redo.
     */
    private var redoStack = UndoStack()
    var colorScheme: ColorScheme = EditorTheme.OBSIDIAN
        private set

    init {
        typeface = Typeface.MONOSPACE
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (count > 0) undoStack.add(s.substring(start, start + count))
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = highlight()
        })
    }

    fun setLanguage(language: CLanguage) {
        this.language = language
        highlight()
    }

    fun setColorScheme(colorScheme: ColorScheme) {
        this.colorScheme = colorScheme
        setBackgroundColor(colorScheme.backgroundColor)
        setTextColor(colorScheme.textColor)
        highlight()
    }

    fun setTextContent(text: CharSequence) = setText(text)

    fun setUndoStack(stack: UndoStack) { undoStack = stack }

    fun setRedoStack(stack: UndoStack) { redoStack = stack }

    fun plugins(supplier: PluginSupplier) {
        plugins = supplier.plugins.toList()
        plugins?.forEach { it.onAttached(this) }
    }

    private fun highlight() {
        val text = text ?: return
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach { text.removeSpan(it) }
        // Only keywords are coloured in this stub, while EditorKit's languages also colour other
        // tokens such as strings, numbers and comments.
        language?.keywords?.findAll(text)?.forEach {
            text.setSpan(ForegroundColorSpan(colorScheme.keywordColor), it.range.first, it.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onDraw(canvas: Canvas) {
        plugins?.forEach { it.drawBehind(this, canvas) }
        super.onDraw(canvas)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        plugins?.forEach { it.onSelectionChanged(this, selStart, selEnd) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val zoomed = plugins.orEmpty().fold(false) { handled, plugin -> plugin.onTouchEvent(event) || handled }
        return zoomed || super.onTouchEvent(event)
    }
}
