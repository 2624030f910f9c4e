/*
 * Checks LanguageViewModel's combinedLanguages for the source and target settings keys. The
 * database is seeded with two languages first, and the package is given a signing certificate.
 * Both lists must have a recent group holding Sinhala and an all group holding French and Sinhala.
 * Only the source key's list also starts with a type 0 auto-detect entry.
 */
package app.ui.translate

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import app.data.dao.LngInsertAllTask
import app.data.dao.WordDaoImpl
import app.network.ServiceProvider
import app.ui.translate.language.LanguageViewModel
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.AvailableLngModel
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.LngModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LanguageViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * The database opens on first use, inside a test, rather than when the class is built.
     */
    private val dao by lazy { LocalDatabase.getInstance(app).wordDao() as WordDaoImpl }

    // An installed app always has a signing certificate, which ServiceProvider sends; Robolectric's has none
    private fun signPackage() {
        val signingInfo = SigningInfo()
        shadowOf(signingInfo).setSignatures(arrayOf(Signature("0123abcd")))
        shadowOf(signingInfo).setPastSigningCertificates(arrayOf(Signature("0123abcd")))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signingInfo
    }

    // French never picked, Sinhala picked once (a time, so it is recent); the current choice is Sinhala
    private fun combinedLanguages(key: String): List<CombinedResults>? {
        // submit(...).get() blocks until the insert has finished on its own thread, so the rows
        // exist before the view model queries them.
        Executors.newSingleThreadExecutor().submit(
            LngInsertAllTask(dao, listOf(LngModel("fr", "French", null), LngModel("si", "Sinhala", 1000L)))
        ).get()
        signPackage()
        // The pair sets the key under test to "si" as its current value. signPackage has already
        // run, before ServiceProvider is made.
        val viewModel = LanguageViewModel(key to "si", ServiceProvider(app), dao, app)
        var latest: List<CombinedResults>? = null
        viewModel.combinedLanguages.observeForever { latest = it }
        // Both queries run in the background; wait until both groups have their header
        val deadline = System.currentTimeMillis() + 10_000
        // count is null while nothing has arrived, which also differs from 2, so the loop keeps
        // waiting. After 10 s, latest is returned as it stands and the assertion shows what is
        // missing.
        while (latest?.count { it.type == 2 } != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return latest
    }

    /**
     * Expected rows after any detect entry: headers are type 2 with a title, and languages are
     * type 1. Sinhala, the current choice, carries true as its last flag in both groups, while
     * French carries false. French's null time keeps it out of the recent group.
     */
    private val groups = listOf(
        CombinedResults(2, "Recent Languages"),
        CombinedResults(1, AvailableLngModel("Sinhala", "si", false, true)),
        CombinedResults(2, "All Languages"),
        CombinedResults(1, AvailableLngModel("French", "fr", false, false)),
        CombinedResults(1, AvailableLngModel("Sinhala", "si", false, true))
    )

    @Test
    fun sourceLanguageOffersDetectThenRecentAndAll() {
        // The detect entry is type 0 with the code "auto".
        val detect = CombinedResults(0, AvailableLngModel("DETECT LANGUAGE", "auto", false, false))
        assertEquals(listOf(detect) + groups, combinedLanguages("lng_source"))
    }

    @Test
    fun targetLanguageHasNoDetect() {
        // The target list is the source list without its leading detect entry.
        assertEquals(groups, combinedLanguages("lng_target"))
    }
}
