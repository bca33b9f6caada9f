// Stand-in for MarkdownIt (com.github.imcloudfloating.markdown), which no registry here serves:
// a text view that renders markdownString with Markwon.
package com.github.imcloudfloating.markdown

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import io.noties.markwon.Markwon

class MarkdownIt(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var markdownString: String = ""
        set(value) {
            field = value
            Markwon.create(context).setMarkdown(this, value)
        }
}
