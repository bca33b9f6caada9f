/*
 * Starts the app at a 360x640 dp xhdpi screen, starts OutsideServers, lets the main looper settle,
 * then prints the visible non-blank texts and saves a PNG of the whole window.
 */
package com.gallabex.cyuyan

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.OutsideServers
import java.io.File

/**
 * The app's start here: MainActivity under Robolectric with the outside servers' stand-in running,
 * its first screen's texts printed and drawn to target/screenshots/start.png. Run by the README's
 * start command, not by the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        // The servers start only after AppTest's @Before has already built and shown the activity.
        OutsideServers().start()
        idle()
        val root = activity.window.decorView
        // texts() walks the window depth first, so the printed labels follow view order, joined by
        // " | ".
        println("FIRST SCREEN: " + texts().filter { it.isNotBlank() }.joinToString(" | "))
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out; the native graphics mode set on the class makes draw() fill real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates target/screenshots when it
        // is missing.
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value 100 is ignored by compress.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${out.path}")
    }
}
