// Stand-in for AwesomeDialog (com.example.awesomedialog), which no registry here serves: a shown
// dialog with an icon, a title, a body and a positive button, set by the extension functions below.
package com.example.awesomedialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

object AwesomeDialog {
    fun build(context: Activity): Dialog {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        layout.addView(ImageView(context).apply { tag = "icon"; visibility = View.GONE })
        layout.addView(TextView(context).apply { tag = "title"; textSize = 20f })
        layout.addView(TextView(context).apply { tag = "body" })
        layout.addView(Button(context).apply { tag = "positive"; visibility = View.GONE })
        return Dialog(context).apply { setContentView(layout); show() }
    }
}

private fun <T : View> Dialog.part(tag: String): T = window!!.decorView.findViewWithTag(tag)

fun Dialog.title(title: String): Dialog = apply { part<TextView>("title").text = title }

fun Dialog.body(body: String, typeface: Typeface? = null, color: Int? = null): Dialog = apply {
    val view = part<TextView>("body")
    view.text = body
    typeface?.let { view.typeface = it }
    color?.let { view.setTextColor(it) }
}

fun Dialog.icon(icon: Int): Dialog = apply {
    part<ImageView>("icon").apply { setImageResource(icon); visibility = View.VISIBLE }
}

fun Dialog.onPositive(txt: String, action: () -> Unit): Dialog = apply {
    part<Button>("positive").apply {
        text = txt
        visibility = View.VISIBLE
        setOnClickListener { action(); dismiss() }
    }
}
