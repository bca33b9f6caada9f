/*
 * Checks what the content screens show: the case list built from FirstViewModel, a free case's
 * code page, its title bar and run dialog, a free chapter page, the three settings pages, and that
 * every asset page these lists can open exists. Each test starts on the cases tab of AppTest's
 * fresh activity. Pages are checked by the URL each WebView last loaded, not by their rendering.
 */
package com.gallabex.cyuyan

import android.webkit.WebView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import per.goweii.actionbarex.common.ActionBarCommon
import com.kongzue.dialogx.R as DialogXR

class ContentTest : AppTest() {

    /**
     * Reads the URL that Robolectric's WebView shadow recorded for the last load.
     */
    private fun loaded(id: Int) = shadowOf(view<WebView>(id)).lastLoadedUrl

    @Test
    fun casesListShowsEachCaseWithItsNumberAndTitle() {
        val cases = FirstViewModel().getCCodes()
        // 12 is the number of titles in FirstViewModel.
        assertEquals(12, view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Position 11 is the last case, so its number text is its 1-based id, 12.
        val card = item(R.id.recyclerView, 11)
        assertEquals("12", card.findViewById<TextView>(R.id.numberText).text.toString())
        assertEquals(cases[11].title, card.findViewById<TextView>(R.id.titletext).text.toString())
    }

    @Test
    fun freeCaseShowsItsCodeAndItsRunDialogShowsTheOutput() {
        // Position 2 is case id 3, so its pages are HTML1/3.html for the code and HTML2/3.html for
        // the output.
        tap(item(R.id.recyclerView, 2))
        assertEquals(R.id.firstDetailFragment, destination)
        // The detail screen hides the bottom bar, which MainActivity reports through isShowing.
        assertFalse(activity.isShowing)
        assertEquals("file:///android_asset/HTML1/3.html", loaded(R.id.first_webView))
        val bar = view<ActionBarCommon>(R.id.simple_action_bar_3)
        assertEquals("C语言案例3", bar.titleTextView.text.toString())

        // The bar's right text opens the run dialog, whose WebView shows the case's output page.
        tap(bar.rightTextView)
        assertTrue(texts().contains("运行成功"))
        assertEquals("file:///android_asset/HTML2/3.html", loaded(R.id.layout_custom_view_webview))
        // The 关闭 label is searched inside DialogX's negative button, found by that library's id in
        // the activity window.
        tap(findText(activity.window.decorView.findViewById(DialogXR.id.btn_selectNegative), "关闭")!!)
        // Once closed, the dialog's title is no longer among the shown texts.
        assertFalse(texts().contains("运行成功"))

        // The left icon returns from the detail screen to the cases list.
        tap(bar.leftIconView)
        assertEquals(R.id.firstFragment, destination)
    }

    @Test
    fun freeChapterShowsItsPageAndCloseReturns() {
        tapTab("教程")
        // Position 1 is the second chapter, so its title carries the number 2.
        val cell = item(R.id.recyclerView2, 1)
        assertEquals("2. C 语言基本语法", cell.findViewById<TextView>(R.id.biaoti_text).text.toString())
        tap(cell)
        assertEquals(R.id.thirdDetailFragment, destination)
        // The chapter page is named by the chapter's english field, not by its position.
        assertEquals("file:///android_asset/HTML3/syntax.html", loaded(R.id.third_webview))
        tap(view(R.id.third_close_button))
        assertEquals(R.id.thirdFragment, destination)
    }

    @Test
    fun eachSettingsCardOpensItsPage() {
        // Each round must start and end on the cases tab: settings, one card, back to settings,
        // then its close button.
        for ((card, page) in listOf(R.id.yinsi_card to "yinsi", R.id.xieyi_card to "xieyi", R.id.fankui_card to "fankui")) {
            tap(view(R.id.button_setting))
            tap(view<CardView>(card))
            assertEquals(R.id.yinsiFragment, destination)
            assertEquals("file:///android_asset/setting/$page.html", loaded(R.id.yinsi_webview))
            // back() returns to the settings screen, whose close button third_close_button2 leads
            // back to the cases tab for the next round.
            back()
            tap(view(R.id.third_close_button2))
            assertEquals(R.id.firstFragment, destination)
        }
    }

    @Test
    fun everyPageThatAListOpensIsInTheAssets() {
        val chapters = ThirdViewModel().jiaochengs
        // 12 cases times 2 pages, plus 39 chapters, plus 3 settings pages, gives 66 asset paths.
        val pages = FirstViewModel().getCCodes().flatMap { listOf("HTML1/${it.id}.html", "HTML2/${it.id}.html") } +
            chapters.map { "HTML3/${it.english}.html" } +
            listOf("yinsi", "xieyi", "fankui").map { "setting/$it.html" }
        // Pins the chapter count, so a chapter added to or removed from ThirdViewModel shows up
        // here.
        assertEquals(39, chapters.size)
        // open throws for a missing asset, which fails the test; read() returning -1 for an empty
        // file fails the assert, named by the page.
        for (page in pages) activity.assets.open(page).use { assertTrue(page, it.read() >= 0) }
    }
}
