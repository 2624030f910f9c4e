/*
 * Maps an English word to a WordModel, or returns the fallback string when the input is null.
 */
package app.search.ui

import androidx.arch.core.util.Function
import app.ui.helpers.enToWordModel
import com.vallania.dicmec.data.model.EnWordModel

class EnWordFallbackMapper(val fallback: String?): Function<EnWordModel?,Any?>
{
    override fun apply(input:EnWordModel?)=if(input != null){enToWordModel(input)}else{fallback}
}
