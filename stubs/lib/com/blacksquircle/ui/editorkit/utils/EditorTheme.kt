// Stand-in for EditorKit (com.blacksquircle.ui), which no registry here serves: the editor's colours.
package com.blacksquircle.ui.editorkit.utils

import android.graphics.Color

class ColorScheme(val textColor: Int, val backgroundColor: Int, val keywordColor: Int, val lineColor: Int, val delimiterColor: Int)

object EditorTheme {
    val OBSIDIAN = ColorScheme(Color.rgb(224, 226, 228), Color.rgb(41, 49, 52), Color.rgb(147, 199, 99),
        Color.rgb(47, 57, 60), Color.rgb(103, 140, 177))
}
