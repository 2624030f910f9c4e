package app.translate.ui.translate.actions

import android.text.TextUtils
import android.view.MenuItem
import android.widget.PopupMenu
import c.e.b.d.a.a.w
import com.vallania.dicmec.R
import com.vallania.dicmec.ui.translate.translate.TranslateFragment.TranslateFragmentMenuListener

class ShareMenuItemListener(
    val owner: TranslateFragmentMenuListener,
    val text: String
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Items are matched by title; anything other than share re-translates text.
        if(TextUtils.equals(item.title, owner.fragment.getString(R.string.menu_share))) {
            w.N0(owner.fragment.requireContext(), text)
        } else {
            // Reset and swap come first so translate runs with the swapped languages.
            owner.fragment.resetInput()
            owner.fragment.swapLanguages()
            owner.binding.inputText.setText(text)
            owner.fragment.translate(text)
        }

        return true
    }
}
