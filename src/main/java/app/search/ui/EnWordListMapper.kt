/*
 * Converts a list of English dictionary rows into WordModel items one by one, keeping their order.
 */
package app.search.ui

import androidx.arch.core.util.Function
import app.ui.helpers.enToWordModel
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.WordModel

class EnWordListMapper: Function<List<EnWordModel>,List<WordModel>>
{
    override fun apply(input:List<EnWordModel>) = input.map{enToWordModel(it)}
}
