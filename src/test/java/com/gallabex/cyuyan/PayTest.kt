/*
 * Checks the paid lock. While SharePayed holds no "payed" value, a locked case, a locked chapter
 * and the download button on the 学习 tab all lead to the pay screen. The pay button stores "1" only
 * when Billing answers paid; after that the locked case opens and the download dialog copies a
 * link.
 */
package com.gallabex.cyuyan

import android.content.ClipboardManager
import android.content.Context
import billing.Billing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.kongzue.dialogx.R as DialogXR

class PayTest : AppTest() {

    @Test
    fun lockedItemsOpenThePayScreenWhileUnpaid() {
        // Position 5 is case id 6, a locked case.
        tap(item(R.id.recyclerView, 5))
        assertEquals(R.id.payFragment, destination)
        tapTab("教程")
        // Chapter position 5 is locked in the same way.
        tap(item(R.id.recyclerView2, 5))
        assertEquals(R.id.payFragment, destination)
        tapTab("学习")
        tap(view(R.id.button_download))
        assertEquals(R.id.payFragment, destination)
    }

    @Test
    fun thePayButtonUnlocksOnlyWhenBillingAnswersPaid() {
        tap(item(R.id.recyclerView, 5))
        // AppTest reset Billing to answer unpaid, so this tap stores nothing under "payed".
        tap(payButton!!)
        assertNull(SharePayed.getString("payed", activity))

        Billing.answersPaid = true
        // With a paid answer the same button stores "1".
        tap(payButton!!)
        assertEquals("1", SharePayed.getString("payed", activity))
        // back() leaves the pay screen; the same case now opens its detail screen instead.
        back()
        tap(item(R.id.recyclerView, 5))
        assertEquals(R.id.firstDetailFragment, destination)

        tapTab("学习")
        tap(view(R.id.button_download))
        assertTrue(texts().contains("下载地址"))
        // The positive button of the download dialog puts a text starting with 链接： on the
        // clipboard.
        tap(activity.window.decorView.findViewById(DialogXR.id.btn_selectPositive))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("链接："))
    }
}
