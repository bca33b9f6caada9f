/*
 * Checks the main screen at start: it opens on the cases tab with a white status bar, the bar
 * shows its four tabs in order, and each tab opens its own screen and becomes selected. Screens
 * outside the tabs hide the bar, and tapping a tab brings it back.
 */
package com.gallabex.cyuyan

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun opensOnTheCasesTabAndEachTabOpensItsScreen() {
        assertEquals(R.id.firstFragment, destination)
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        // texts of the bar gives its shown labels in view order.
        assertEquals(listOf("案例", "教程", "编译器", "学习"), texts(view(R.id.bottomBar)))
        // The loop ends on 案例, so the last tap returns to the start tab.
        for ((title, screen) in listOf("教程" to R.id.thirdFragment, "编译器" to R.id.forthFragment,
                "学习" to R.id.xuexiFragment, "案例" to R.id.firstFragment)) {
            tapTab(title)
            // The tab title is the assert message, naming the tab whose screen was wrong.
            assertEquals(title, screen, destination)
            assertTrue(findText(view(R.id.bottomBar), title)!!.isSelected)
        }
    }

    @Test
    fun screensThatAreNotTabsHideTheBar() {
        tap(view(R.id.button_setting))
        assertEquals(R.id.settingFragment, destination)
        // isShowing false while the settings screen is up means the bar is hidden.
        assertFalse(activity.isShowing)
        tapTab("教程")
        assertTrue(activity.isShowing)
        // translationY of 0 means the bar has slid fully back into place.
        assertEquals(0f, view<android.view.View>(R.id.bottomBar).translationY)
    }
}
