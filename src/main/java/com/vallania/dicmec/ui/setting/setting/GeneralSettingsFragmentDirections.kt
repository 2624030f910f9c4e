/*
 * Each factory returns a new ActionOnlyNavDirections that wraps one action id from
 * navigation_graph. The private constructor leaves the companion functions as the only way to get
 * them. A wrong id here fails only when the directions are navigated.
 */
package com.vallania.dicmec.ui.setting.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.vallania.dicmec.R

/**
 * Directions of generalSettingsFragment's actions in navigation_graph; none takes arguments.
 */
class GeneralSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGeneralSettingsFragmentToDictionarySettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_generalSettingsFragment_to_dictionarySettingsFragment)

        fun actionGeneralSettingsFragmentToAboutFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_generalSettingsFragment_to_aboutFragment)

        fun actionGeneralSettingsFragmentToSupportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_generalSettingsFragment_to_supportFragment)
    }
}
