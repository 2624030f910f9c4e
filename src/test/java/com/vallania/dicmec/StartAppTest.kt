package com.vallania.dicmec

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would here: the stand-in servers run, MainActivity opens, the texts of
 * the main screen are printed and a screenshot is written to target/screenshot.png.
 * Run it with `mvn -B -q test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    // The shown texts once the paged word list has loaded on its background thread.
    private fun shownTexts(root: View): List<String> {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (views(root).any { it.id == R.id.recyclerView && it.isShown && (it as RecyclerView).childCount > 0 }) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }
    }

    @Test
    fun start() {
        Host.prepare(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val english = shownTexts(root)
        println("Main screen: " + english.joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshot.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val sinhala = shownTexts(root)
        println("Sinhala tab: " + sinhala.joinToString(" | "))
        assertTrue(english.containsAll(listOf("Dictionary", "English", "Sinhala", "Apple")))
        assertTrue(sinhala.contains("ගස"))
    }
}
