package com.vallania.dicmec

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchesOnTheDictionaryScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        assertEquals(R.id.dictionaryFragment, androidx.navigation.fragment.NavHostFragment.findNavController(navHost).currentDestination!!.id)
    }
}
