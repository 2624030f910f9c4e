package com.vallania.dicmec.ui.support.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.dictionary.adapter.LayoutAdapter
import com.vallania.dicmec.R

/**
 * A support guide, one page per layout, titled by its dynamicTitle argument: the translator guide
 * for support_card2_title, else the dictionary guide.
 */
class SliderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = requireArguments().getString("dynamicTitle")
        requireActivity().title = title
        val pages = if (title == getString(R.string.support_card2_title)) {
            intArrayOf(R.layout.slide_translate_1, R.layout.slide_translate_2)
        } else {
            intArrayOf(R.layout.slide_dictionary_1, R.layout.slide_dictionary_2)
        }
        return ViewPager2(inflater.context).apply { adapter = LayoutAdapter(pages) }
    }
}
