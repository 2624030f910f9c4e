/*
 * Handles a popup menu click for a piece of text: sharing sends the text out, and any other item
 * translates it again with the languages swapped.
 */
package app.translate.ui.translate.actions

import android.text.TextUtils
import android.view.MenuItem
import android.widget.PopupMenu
import com.vallania.dicmec.utils.shareText
import com.vallania.dicmec.R
import com.vallania.dicmec.ui.translate.translate.TranslateFragment.TranslateFragmentMenuListener

class ShareMenuItemListener(
    val owner: TranslateFragmentMenuListener,
    val text: String
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Items are matched by title against the menu_share string, so every other item falls to
        // the swap branch.
        if(TextUtils.equals(item.title, owner.fragment.getString(R.string.menu_share))) {
            owner.fragment.requireContext().shareText(text)
        } else {
            owner.fragment.resetInput()
            owner.fragment.swapLanguages()
            owner.binding.edtText.setText(text)
            owner.fragment.translate(text)
        }

        return true
    }
}
