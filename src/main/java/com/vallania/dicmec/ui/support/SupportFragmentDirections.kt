/*
 * Supplies the two actions. The slider action carries dynamicTitle through
 * ActionSupportFragmentToSliderFragment, and SliderFragment reads that argument back to pick its
 * title and pages. The faqFragment action carries only its id.
 */
package com.vallania.dicmec.ui.support

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ui.navigation.ActionSupportFragmentToSliderFragment
import com.vallania.dicmec.R

/**
 * Directions of supportFragment's actions in navigation_graph.
 */
class SupportFragmentDirections private constructor() {
    companion object {
        fun actionSupportFragmentToSliderFragment(dynamicTitle: String): NavDirections =
            ActionSupportFragmentToSliderFragment(dynamicTitle)

        fun actionSupportFragmentToFaqFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_supportFragment_to_faqFragment)
    }
}
