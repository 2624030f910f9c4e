/*
 * Converts a list of Sinhala dictionary rows into WordModel items one by one, keeping their order.
 */
package app.search.ui

import androidx.arch.core.util.Function
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel

class SiWordListMapper: Function<List<SiWordModel>,List<WordModel>>
{
    override fun apply(input:List<SiWordModel>) = input.map{siToWordModel(it)}
}
