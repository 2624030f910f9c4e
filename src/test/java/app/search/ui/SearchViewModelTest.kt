/*
 * Runs SearchViewModel against the app's real local database under Robolectric. It saves a history
 * entry, turns auto mode off and types a query, then checks combinedResults. The list must be one
 * row each of types 2, 1 and 3, followed only by type 4 rows.
 */
package app.search.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.vallania.dicmec.data.db.LocalDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val application = RuntimeEnvironment.getApplication() as Application
    private val viewModel by lazy {
        SearchViewModel(LocalDatabase.getInstance(application).wordDao(), application)
    }

    // Room's LiveData queries run on a background executor and post back to the main looper
    private fun <T> awaitValue(liveData: LiveData<T>, done: (T?) -> Boolean): T? {
        // Without an observer the LiveData never becomes active, so its query would never run.
        liveData.observeForever { }
        // Polls at most 200 times, 25 ms apart, which is about 5 s plus idling. If done never
        // holds, it returns whatever value is there, and the caller's !! then fails on null.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(liveData.value)) break
            Thread.sleep(25)
        }
        return liveData.value
    }

    @Test
    fun combinedListIsHeaderModeSwitchHistoriesThenWords() {
        viewModel.insertSearchHistory("ගස")
        viewModel.setAutoMode(false)
        viewModel.searchInput.value = "gasa"
        // The test waits until both a type 3 and a type 4 row are present, not just for the first
        // non-null list.
        val list = awaitValue(viewModel.combinedResults) { l -> l != null && l.any { it.type == 3 } && l.any { it.type == 4 } }!!
        val types = list.map { it.type }
        assertEquals(listOf(2, 1, 3), types.take(3))
        assertEquals(List(types.size - 3) { 4 }, types.drop(3))
        // The saved history string appears in the type 2 row, in the type 3 row and in the first
        // type 4 row.
        assertEquals("ගස", list[0].result)
        assertEquals("ගස", list[2].result)
        assertEquals("ගස", list[3].result)
    }
}
