// Stand-in for CodeView (thereisnospon.codeview), which no registry here serves: shows code in a
// monospaced text view in its theme's colours.
package thereisnospon.codeview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

enum class CodeViewTheme(val background: Int, val text: Int) {
    ANDROIDSTUDIO(Color.rgb(43, 43, 43), Color.rgb(169, 183, 198))
}

class CodeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var theme = CodeViewTheme.ANDROIDSTUDIO

    init {
        typeface = Typeface.MONOSPACE
    }

    fun setTheme(theme: CodeViewTheme): CodeView = apply { this.theme = theme }

    fun fillColor(): CodeView = apply {
        setBackgroundColor(theme.background)
        setTextColor(theme.text)
    }

    /**
     * Code is set here as plain text in the theme's colours, with no syntax highlighting, unlike
     * CodeView, which highlights it.
     */
    fun showCode(code: String) {
        text = code
    }
}
