package app.main

import android.os.Looper
import com.vallania.dicmec.data.model.WordModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WordViewModelTest {
    @Test
    fun definitionsArePairedWithTheirTypesInOrder() {
        val viewModel = WordViewModel()
        viewModel.definitionPairs.observeForever { }
        viewModel.wordModel.value = WordModel(1, "word", "a;b", "n.;v. t.", 0L, 0L, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Pair("a", "n."), Pair("b", "v. t.")), viewModel.definitionPairs.value)
    }
}
