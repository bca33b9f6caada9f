/*
 * Drives the compiler tab against OutsideServers, which start before and close after each test. It
 * covers the saved programs list, creating and editing programs in the TextProcessor editor,
 * running code (output, scanf input, compile errors, a reply that arrives after the user left),
 * the pigai screen's answer and its errors, the free-use limit that sends to the pay screen, and
 * the clear confirmation. Answers come from other threads, so checks on them go through waitFor;
 * DialogX views are read from the activity window, other dialogs from Robolectric's latest dialog.
 */
package com.gallabex.cyuyan

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.github.imcloudfloating.markdown.MarkdownIt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import standin.OutsideServers
import java.util.concurrent.CountDownLatch
import com.kongzue.dialogx.R as DialogXR

class ProgramsTest : AppTest() {
    /**
     * JUnit builds a new test instance per test, so each test gets its own servers.
     */
    private val servers = OutsideServers()
    /**
     * The C code prints 6 * 7, so a run's output is exactly "42\n".
     */
    private val answer = "#include <stdio.h>\nint main()\n{\n    printf(\"%d\\n\", 6 * 7);\n    return 0;\n}"

    @Before
    fun startServers() {
        servers.start()
    }

    @After
    fun stopServers() {
        servers.close()
    }

    /**
     * Read on each use, so it is the editor of the screen now shown.
     */
    private val editor get() = view<TextProcessor>(R.id.editor)

    /**
     * Reads at most the first 10 rows; runCatching drops positions that cannot be bound, so below
     * 10 the size is the number of saved programs.
     */
    private fun programs() = (0 until 10).mapNotNull { position ->
        runCatching { item(R.id.recyclerView4, position).findViewById<TextView>(R.id.codeview1).text.toString() }.getOrNull()
    }

    /**
     * The plus button on the 编译器 tab opens an empty editor, which is then filled with code.
     */
    private fun newProgram(code: String) {
        tapTab("编译器")
        tap(view(R.id.plusButton))
        editor.setTextContent(code)
    }

    private fun dialogTexts(): List<String> {
        // Waits until Robolectric's latest Dialog is showing, then reads only the texts of that
        // dialog's window.
        waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /**
     * DialogX views are found in the activity's own window, by ids from the DialogX library.
     */
    private fun dialogX(id: Int) = activity.window.decorView.findViewById<View>(id)

    @Test
    fun myProgramsOpenInTheEditor() {
        tapTab("编译器")
        // A fresh start has exactly one saved program, a Hello World sample.
        assertEquals(1, programs().size)
        assertTrue(programs()[0].contains("printf(\"Hello, World! \\n\");"))
        // textView2 in a row opens that program in the editor, secondFragment.
        tap(item(R.id.recyclerView4, 0).findViewById(R.id.textView2))
        assertEquals(R.id.secondFragment, destination)
        assertTrue(editor.text.toString().contains("Hello, World!"))
        back()
        tap(view(R.id.plusButton))
        assertEquals("", editor.text.toString())
    }

    @Test
    fun leavingTheEditorPutsANewProgramFirstAndUpdatesAnOpenedOne() {
        newProgram(answer)
        // button opens the pigai screen; going back returns to the editor with the text kept.
        tap(view(R.id.button))
        assertEquals(R.id.pigaiFragment, destination)
        back()
        assertEquals(answer, editor.text.toString())
        // Leaving the editor saves the new program first, ahead of the sample, so the list holds
        // two.
        back()
        assertEquals(listOf(answer), programs().take(1))
        assertEquals(2, programs().size)

        // Position 1 is now the sample; editing it replaces it in place and keeps the new program
        // first.
        tap(item(R.id.recyclerView4, 1).findViewById(R.id.textView2))
        editor.setTextContent("int main() { return 1; }")
        back()
        assertEquals(listOf(answer, "int main() { return 1; }"), programs())
    }

    @Test
    fun runShowsWhatTheProgramPrints() {
        newProgram(answer)
        // button2 sends the code to run; the answer comes on another thread, so dialogTexts waits
        // for it.
        tap(view(R.id.button2))
        val shown = dialogTexts()
        // The output must equal "42\n" whole, trailing newline included.
        assertTrue(shown.toString(), shown.contains("编译成功") && shown.contains("42\n"))
    }

    @Test
    fun aRunAnsweredAfterTheUserLeftIsCountedWithoutACrash() {
        val reply = CountDownLatch(1)
        // OutsideServers holds each run reply until the latch opens, so the reply arrives only
        // after back() has left the editor.
        servers.holdRuns = reply
        newProgram(answer)
        tap(view(R.id.button2))
        back()
        reply.countDown()
        // The late reply is still counted, taking "times" to "2"; a crash or no count fails the
        // test within 20 s.
        waitFor("the counted reply") { SharePayed.getString("times", activity) == "2" }
    }

    @Test
    fun aProgramWithScanfReadsTheInputThatTheUserGives() {
        // A program that uses scanf makes the app ask for input in a DialogX input dialog before
        // it runs.
        newProgram("#include <stdio.h>\nint main() { int n; scanf(\"%d\", &n); printf(\"%d\", n * 2); return 0; }")
        tap(view(R.id.button2))
        assertTrue(texts().contains("请输入数据："))
        (dialogX(DialogXR.id.txt_input) as EditText).setText("21")
        // The program doubles the input, so 21 gives 42.
        tap(dialogX(DialogXR.id.btn_selectPositive))
        val shown = dialogTexts()
        assertTrue(shown.toString(), shown.contains("编译成功") && shown.contains("42"))
    }

    @Test
    fun aProgramThatDoesNotCompileShowsACompileError() {
        // The missing ";" after return 0 makes compilation fail.
        newProgram("int main() { return 0 }")
        tap(view(R.id.button2))
        assertTrue(dialogTexts().contains("编译错误"))
    }

    @Test
    fun reviewShowsTheServicesAnswerAsMarkdown() {
        newProgram(answer)
        tap(view(R.id.button))
        val markdown = view<MarkdownIt>(R.id.markdown_view)
        // Polls until the markdown view turns visible, which is when the answer has been shown.
        waitFor("the review") { markdown.visibility == View.VISIBLE }
        val shown = markdown.text.toString()
        // The answer must appear as rendered markdown: the output 42 and the code line are kept
        // but no "##" heading marks.
        assertTrue(shown, shown.contains("42") && shown.contains("printf(\"%d\\n\", 6 * 7);") && !shown.contains("##"))
        // The loading text is gone once the answer shows.
        assertEquals(View.GONE, view<View>(R.id.loading_text).visibility)
    }

    @Test
    fun reviewShowsAServerErrorAndAFailedConnection() {
        // The next request to the chat completions path gets status 500, which the screen shows as
        // "Error 500".
        servers.failNext = "/api/v3/chat/completions" to 500
        newProgram(answer)
        tap(view(R.id.button))
        val message = view<TextView>(R.id.loading_text)
        waitFor("the server error") { message.text.startsWith("Error 500") }
        back()
        // With the servers closed, the next request cannot connect and the screen shows "Request
        // failed".
        servers.close()
        tap(view(R.id.button))
        waitFor("the failed connection") { view<TextView>(R.id.loading_text).text.startsWith("Request failed") }
    }

    @Test
    fun unpaidRunsAndReviewsStopAtTheFreeOnes() {
        // Both counters the app keeps are set to 5, so runs and pigai start past the free uses.
        SharePayed.putString("times", "5", activity)
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("COMPILE_COUNT", 5).commit()
        newProgram(answer)
        // Unpaid and past the free uses, a run goes to the pay screen instead of the servers.
        tap(view(R.id.button2))
        assertEquals(R.id.payFragment, destination)
        back()
        tap(view(R.id.button))
        // pigai stops at the pay screen in the same way.
        assertEquals(R.id.payFragment, destination)
    }

    @Test
    fun clearEmptiesTheEditorOnlyWhenConfirmed() {
        newProgram(answer)
        tap(view(R.id.clear_button))
        assertTrue(texts().contains("您确定要清空代码吗？"))
        // Cancelling the confirmation leaves the code untouched.
        tap(dialogX(DialogXR.id.btn_selectNegative))
        assertEquals(answer, editor.text.toString())
        tap(view(R.id.clear_button))
        // Confirming empties the editor and closes the dialog.
        tap(dialogX(DialogXR.id.btn_selectPositive))
        assertEquals("", editor.text.toString())
        assertFalse(texts().contains("您确定要清空代码吗？"))
    }
}
