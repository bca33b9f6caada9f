// Stand-in for ActionBarEx's ActionBarCommon (per.goweii.actionbarex), which no registry here serves:
// a back icon, a title and a right text (taken from android:text in the layout).
package per.goweii.actionbarex.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class ActionBarCommon(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val leftIconView = TextView(context).apply { text = "‹"; textSize = 28f; setPadding(32, 0, 32, 0) }
    val titleTextView = TextView(context).apply { textSize = 18f; setTextColor(Color.BLACK) }
    val rightTextView = TextView(context).apply { setPadding(32, 0, 32, 0); setTextColor(Color.rgb(25, 118, 210)) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = 144
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        rightTextView.text = a.getText(0)
        a.recycle()
        addView(leftIconView)
        addView(titleTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightTextView)
    }

    fun setOnLeftIconClickListener(listener: OnClickListener) = leftIconView.setOnClickListener(listener)

    fun setOnRightTextClickListener(listener: OnClickListener) = rightTextView.setOnClickListener(listener)
}
