/*
 * Navigation action carrying a dynamicTitle argument to the action id
 * action_supportFragment_to_sliderFragment; equality and hashing rest only on dynamicTitle, so two
 * instances with the same title are equal.
 */
package app.ui.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.vallania.dicmec.R

class ActionSupportFragmentToSliderFragment(val dynamicTitle:String): NavDirections {
  override fun toString(): String {
    return "ActionSupportFragmentToSliderFragment(dynamicTitle=$dynamicTitle)"
  }

  override fun hashCode(): Int {
    return dynamicTitle.hashCode()
  }

  override fun getArguments(): Bundle {
    return Bundle().also {
        // The bundle key "dynamicTitle" must match the key the destination reads back.
        it.putString("dynamicTitle", dynamicTitle)
      }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionSupportFragmentToSliderFragment) return false
    return dynamicTitle == other.dynamicTitle
  }

  override fun getActionId(): Int {
    return R.id.action_supportFragment_to_sliderFragment
  }

}
