/*
 * Handles navigate-up requests by always returning false from onNavigateUp.
 */
package app.main

import androidx.navigation.ui.AppBarConfiguration

class ConstantFalseSupplier(supplier: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return false
    }
}
