/*
 * Checks the English dictionary list's heart button and long press, using the launch, screen,
 * list, row and column helpers to drive the app and to read enDic off the main thread.
 */
package com.vallania.dicmec.ui.dictionary

import android.widget.ImageButton
import app.dictionary.adapter.WordAdapter
import com.vallania.dicmec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryScreenTest {
    private fun dictionary() = screen(launch(), R.id.dictionaryFragment)

    @Test
    fun heartMarksAndUnmarksAFavourite() {
        val words = list(dictionary(), 0)
        val heart = { row(words, "Apple").findViewById<ImageButton>(R.id.btnAction) }
        // The two rounds start from whatever state apple has stored, so one round marks it and the
        // other unmarks it, in either order.
        for (round in 0..1) {
            val marked = column("enDic", "favourite", "apple") > 0
            // The list has the stored state of the word
            waitFor { (words.adapter as WordAdapter).currentList?.firstOrNull { it?.word == "apple" }?.let { it.favourite > 0 == marked } }
            assertEquals(heartIcon(marked), drawableId(heart().drawable))
            heart().performClick()
            // The icon flips on the click, before the stored value is seen to change.
            assertEquals(heartIcon(!marked), drawableId(heart().drawable))
            waitFor { column("enDic", "favourite", "apple") > 0 != marked }
            if (marked) assertEquals(0L, column("enDic", "favourite", "apple"))
            else assertTrue(column("enDic", "favourite", "apple") > System.currentTimeMillis() - 60_000)
        }
    }

    @Test
    fun longPressOpensTheWordsActionMenu() {
        row(list(dictionary(), 0), "Apple").performLongClick()
        assertEquals("apple", actionMenuTitle())
    }
}
