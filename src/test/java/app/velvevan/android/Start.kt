/*
 * Runs the whole app once under Robolectric with native graphics. It starts a local server,
 * launches home, waits, prints each visible text and writes the home window to a PNG file. The
 * try/finally stops the server even when launching or drawing fails.
 */
package app.velvevan.android

import android.graphics.Bitmap
import android.graphics.Canvas

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start (README): Robolectric stands in for the Android host. It starts the stand-in store
 * server, launches the launcher activity, lets the splash run through to the home screen, then
 * prints what that screen shows and draws it to target/start/home.png.
 * Not a test of its own: Surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val server = AppRun.startServer()
        try {
            val home = AppRun.launchHome()
            // The condition never holds, so this waits the full span and gives late loads and
            // images time before the picture is taken.
            AppRun.waitUntil(10) { false }
            val screen = home.window.decorView
            println("Home screen shows:")
            AppRun.texts(screen).forEach { println("  $it") }
            // The bitmap takes the root view's measured size, which is only non-zero once layout
            // has run.
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            val file = File("target/start/home.png")
            // Creates target/start when it is missing, so the output stream can open the file.
            file.parentFile.mkdirs()
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture of the home screen: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
