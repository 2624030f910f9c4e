package app.search.ui

import androidx.arch.core.util.Function
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel

internal class WordNameMapper(val fallbackName:String): Function<SiWordModel?, String?> {
  override fun apply(model: SiWordModel?): String? {
      // A null model yields fallbackName instead of null.
      return model?.siToWordModel() ?: fallbackName
  }
}
