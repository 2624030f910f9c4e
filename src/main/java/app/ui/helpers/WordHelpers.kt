package app.ui.helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
import com.vallania.dicmec.utils.copyText
import com.vallania.dicmec.utils.shareText

fun enToWordModel(model: EnWordModel): WordModel =
    WordModel(model.id, model.word, model.definition, model.type, model.favourite, model.usage, true)

fun siToWordModel(model: SiWordModel): WordModel =
    WordModel(model.id, model.word, model.definition, model.type, model.favourite, model.usage, false)

/**
 * True for text without Sinhala letters: such text is looked up in enDic, other text in siDic.
 */
fun isEnglish(text: String): Boolean = text.none { it in '\u0D80'..'\u0DFF' }

/**
 * The word's action menu: copy or share the word.
 */
fun Context.showActionMenu(word: String) {
    AlertDialog.Builder(this)
        .setTitle(word)
        .setItems(arrayOf(getString(android.R.string.copy), getString(com.vallania.dicmec.R.string.menu_share))) { _, which ->
            if (which == 0) copyText(word) else shareText(word)
        }
        .show()
}
