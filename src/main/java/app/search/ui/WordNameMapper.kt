/*
 * Maps a word model to siToWordModel's result, or to fallbackName when the model is null.
 */
package app.search.ui

import androidx.arch.core.util.Function
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel

internal class WordNameMapper(val fallbackName:String?): Function<SiWordModel?, Any?> {
  override fun apply(model: SiWordModel?): Any? {
      return model?.let { siToWordModel(it) } ?: fallbackName
  }
}
