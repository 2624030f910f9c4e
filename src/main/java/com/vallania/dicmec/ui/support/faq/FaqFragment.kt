/*
 * Shows a numbered FAQ list: the question and answer string arrays are paired by index into
 * FaqModel items and handed to FaqAdapter on the recycler view. Binding lifetime, shared-axis
 * transitions and menu clearing follow the same pattern as the support screen.
 */
package com.vallania.dicmec.ui.support.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import app.main.WordViewModel
import com.vallania.dicmec.data.model.FaqModel
import app.ui.binding.FaqFragmentBinding
import app.dictionary.adapter.FaqAdapter

class FaqFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which the `!!` in onViewCreated relies
     * on.
     */
    private var binding: FaqFragmentBinding? = null

    private val viewModel: WordViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FaqFragmentBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // INIT ADAPTER

        val adapter = FaqAdapter()

        binding!!.recyclerView.apply {
            this.adapter = adapter
        }


        // SET DATA

        val questions = resources.getStringArray(R.array.questions)
        val answers = resources.getStringArray(R.array.answers)
        // Numbering starts at one, so the third question gets "3". The answers array needs at
        // least as many entries as questions, or answers[index] throws
        // ArrayIndexOutOfBoundsException; extra answers are ignored.
        val mappedItems: List<FaqModel> = questions.mapIndexed { index, question -> FaqModel((index + 1).toString(), question, answers[index]) }
        adapter.faqModelList = mappedItems
        // Redraws every row after the whole list is replaced in one step.
        adapter.notifyDataSetChanged()

    }
}
