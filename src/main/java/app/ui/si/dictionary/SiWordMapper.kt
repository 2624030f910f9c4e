/*
 * Lets the paged source's map convert each SiWordModel row to WordModel via siToWordModel.
 */
package app.ui.si.dictionary

import androidx.arch.core.util.Function
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel

object SiWordMapper : Function<SiWordModel, WordModel> {

	override fun apply(input: SiWordModel) = siToWordModel(input)
}
