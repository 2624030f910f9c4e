/*
 * Lists the available languages so the user can pick the source or target language of a
 * translation, then hands the chosen pair back to the previous screen as a navigation result.
 * Navigation arguments supply key, source and target. onCreateView builds a LanguageViewModel
 * seeded with the key and that side's current code. onViewCreated feeds its combined languages
 * into the adapter and re-enables the sync item when an insert result arrives. A click records the
 * code, then in most branches returns a Triple of key, new source and new target and pops the back
 * stack.
 */
package com.vallania.dicmec.ui.translate.language

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.main.WordViewModel
import app.ui.binding.LanguageFragmentBinding
import app.network.ServiceProvider
import app.dictionary.adapter.AvailableLanguageAdapter
import app.ui.translate.language.LanguageFragmentArgs
import app.ui.translate.language.LanguageViewModel
import app.ui.translate.language.LanguageViewModelFactory
import app.ui.navigation.setNavigationResult
import com.marcoscg.dialogsheet.DialogSheet
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.AvailableLngModel
import kotlinx.coroutines.launch
import timber.log.Timber

class LanguageFragment : Fragment(), AvailableLanguageAdapter.OnItemClickListener{
    private val viewModel : WordViewModel by activityViewModels()
    private var binding : LanguageFragmentBinding? = null

    /**
     * Assigned in onCreateView, so menu and click handlers rely on the view having been created
     * first.
     */
    private lateinit var languageViewModel: LanguageViewModel
    /**
     * Set only once the options menu is inflated, which is why the insert observer checks
     * isInitialized before touching it.
     */
    private lateinit var actionItem: MenuItem

    /**
     * Selects which side is being edited: "lng_source" means the source side, and any other value
     * is treated as the target side.
     */
    lateinit var key : String
    lateinit var target : String
    lateinit var source : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward transitions run the Z axis with true and backward ones with false, so entering
        // and leaving move in opposite directions.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu, so the sync action is not added on
        // top of them.
        menu.clear()
        inflater.inflate(R.menu.language_menu, menu)

        actionItem = menu.findItem(R.id.action_sync)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.action_sync -> {
                // Starts a sync and disables the item so it cannot be triggered again until
                // insertResult delivers content.
                languageViewModel.insertLanguages()
                actionItem.isEnabled = false
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanguageFragmentBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)

        val args : LanguageFragmentArgs by navArgs()
        key = args.key
        target = args.target
        source = args.source

        val application = requireActivity().application
        val serviceProvider = ServiceProvider(application)
        val database = LocalDatabase.getInstance(application)
        val wordDao = database.wordDao()

        // The factory gets the key paired with that side's current code; for example key
        // "lng_source" with source "en" gives "lng_source" to "en", while any other key pairs with
        // target.
        val languageViewModelFactory =
            LanguageViewModelFactory(
                key to (if(key == "lng_source") source else target), serviceProvider, wordDao,
                application
            )
        // Uses this fragment's own viewModelStore, so the LanguageViewModel lives with the
        // fragment, unlike WordViewModel, which is shared with the activity.
        languageViewModel =
            ViewModelProvider(viewModelStore, languageViewModelFactory).get(LanguageViewModel::class.java)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; the binding!! calls are safe only between onCreateView and
        // this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = AvailableLanguageAdapter(requireContext())
        adapter.setOnItemClickListener(this)

        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter

        languageViewModel.apply {
            combinedLanguages.observe(
                viewLifecycleOwner,
                Observer(adapter::submitList)
            )
            // The holder flag makes the reaction one-shot: a re-delivered result already marked
            // handled leaves languages null and does not touch the menu.
            insertResult.observe(viewLifecycleOwner, Observer { holder ->
                // Each result is handled only once
                var languages: List<*>? = null
                if (!holder.hasBeenHandled) {
                    holder.hasBeenHandled = true
                    languages = holder.content
                }
                if (languages != null && this@LanguageFragment::actionItem.isInitialized) {
                    actionItem.isEnabled = true
                }
            })
        }
    }

    override fun onItemClick(position: Int, item: AvailableLngModel) {
        Timber.d("$position, $item")

        // Runs before any branch, so the code is recorded even when the warning dialog keeps the
        // user on this screen.
        languageViewModel.updateLanguage(item.code)

        // `and` evaluates all three checks; they are normally true because onCreateView assigns
        // all three fields.
        if (::key.isInitialized and ::source.isInitialized and ::target.isInitialized) {
            when(position){
                // The first row returns the clicked code in the source slot with the current
                // target, without any of the swap checks, whatever the key.
                0 -> {
                    setNavigationResult(Triple(key, item.code, target))
                    findNavController().popBackStack()
                }
                else -> {
                    when(key){
                        "lng_source" -> {
                            // With source "auto", choosing the current target shows a warning and
                            // stays here; any other code becomes the new source.
                            if(source == "auto"){
                                if(item.code == target){
                                    // Auto-detected source cannot be the target language: warn instead
                                    val context = requireContext()
                                    val title = getString(R.string.translate_ad_warning_title)
                                    val msg = getString(R.string.lng_selected_equal_warning)
                                    val dialog = DialogSheet(context)
                                    dialog.setBackgroundColorRes(R.color.colorBackground)
                                    dialog.setTitle(title)
                                    dialog.setMessage(msg)
                                    dialog.setTitleTextSize(20)
                                    // Not cancelable, so only the OK button closes the sheet.
                                    dialog.setCancelable(false)
                                    dialog.setColoredNavigationBar(true)
                                    dialog.setButtonsColorRes(R.color.colorPrimary)
                                    dialog.setPositiveButton(android.R.string.ok) { dialog.dismiss() }
                                    dialog.show()
                                } else {
                                    setNavigationResult(Triple(key, item.code, target))
                                    findNavController().popBackStack()
                                }
                            }
                            else if(item.code == target) {
                                // Choosing the current target as source swaps the pair: source
                                // "en", target "de", click "de" returns (key, "de", "en").
                                setNavigationResult(Triple(key, target, source))
                                findNavController().popBackStack()
                            }
                            else if(item.code == source) {
                                // Re-selecting the current source returns the pair unchanged.
                                setNavigationResult(Triple(key, source, target))
                                findNavController().popBackStack()
                            }
                            else {
                                setNavigationResult(Triple(key, item.code, target))
                                findNavController().popBackStack()
                            }
                        }
                        else -> {
                            // Choosing the current source as target swaps the pair: source "en",
                            // target "de", click "en" returns (key, "de", "en").
                            if(item.code == source) {
                                setNavigationResult(Triple(key, target, source))
                                findNavController().popBackStack()
                            }
                            else if(item.code == target) {
                                setNavigationResult(Triple(key, source, target))
                                findNavController().popBackStack()
                            }
                            else {
                                // Otherwise the source is kept and the clicked code becomes the
                                // new target.
                                setNavigationResult(Triple(key, source, item.code))
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }
}
