/*
 * Runs a translation screen: the user types or dictates text, picks a source and target language,
 * and sends the request through TranslateViewModel, whose translateModel LiveData then fills the
 * result card. Past translations come from the local database's translate table as a paged list,
 * where a tap shows an entry again and a swipe deletes it with undo. The language pair lives in
 * the view model, and its observer is the only place that sets the source and target fields that
 * later clicks read. The view binding exists only between onCreateView and onDestroyView, and
 * every observer is tied to the view lifecycle.
 */
package com.vallania.dicmec.ui.translate.translate

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.paging.Config
import androidx.paging.toLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.transition.MaterialSharedAxis
import app.main.WordViewModel
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.TranslateModel
import app.network.ServiceProvider
import app.translate.ui.translate.actions.DeleteUndoAction
import app.translate.ui.translate.actions.ShareMenuItemListener
import app.translate.ui.translate.actions.ToggleAnimationListener
import app.translate.ui.translate.actions.TranslateToLanguageAction
import app.translate.ui.translate.actions.TranslateViewModel
import app.translate.ui.translate.actions.TranslateViewModelFactory
import app.translate.ui.translate.actions.deleteAllTranslate
import app.translate.ui.translate.actions.deleteTranslate
import app.translate.ui.translate.actions.getLanguageID
import app.ui.binding.TranslateFragmentBinding
import app.ui.helpers.DeleteSwipeCallback
import app.ui.helpers.InterstitialAdManager
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import app.dictionary.adapter.TranslateAdapter
import com.vallania.dicmec.utils.copyText
import com.vallania.dicmec.utils.hideKeyboard
import com.vallania.dicmec.utils.isOnline
import app.ui.navigation.safeNavigate
import app.dictionary.util.setOnClick
import com.vallania.dicmec.utils.shareText
import com.vallania.dicmec.utils.startVoiceInput
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class TranslateFragment : Fragment(), TranslateAdapter.OnTranslateClickListener,
    TranslateAdapter.OnTranslateLongClickListener {

    /**
     * Created in onCreateView and scoped to this fragment, so it survives configuration changes;
     * reading it before onCreateView throws.
     */
    lateinit var translateViewModel: TranslateViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; the many !! uses assume calls happen
     * inside that window.
     */
    private var binding: TranslateFragmentBinding? = null

    /**
     * Both are set only by the languagePair observer; the language buttons check isInitialized,
     * while translate and voice input assume the first emission has arrived.
     */
    private lateinit var source: String
    private lateinit var target: String
    /**
     * Read from prefs in onCreateView (default 200) and used for both the input length filter and
     * the character counter.
     */
    private var textLimit : Int = 0

    /**
     * Built on first use, which needs an attached context.
     */
    private val interstitialAd: InterstitialAd by lazy {
        InterstitialAdManager.getInterstitialAd(requireContext())
    }
    /**
     * Activity-scoped, so another screen can raise its clearTranslation flag to clear this one.
     */
    private val adViewModel: WordViewModel by activityViewModels()

    /**
     * Set by the swipe handler to the history item being deleted.
     */
    var selectedItem: TranslateModel? = null

    /**
     * The language pair's source, as the last languagePair value gave it; read by the swap
     * animation's listener.
     */
    fun getSourceLanguage(): String = source

    /**
     * The fragment and its binding, as the result menu's listener reads them.
     */
    class TranslateFragmentMenuListener(val fragment: TranslateFragment, val binding: TranslateFragmentBinding)


    /**
     * Writes the view model's current source and target back swapped, so both values must be
     * non-null for the casts to succeed; the languagePair observer then relabels the spinners.
     */
    fun swapLanguages() {
        with(translateViewModel) {
            val oldSourceLanguage = sourceLanguage.value
            val oldTargetLanguage = targetLanguage.value
            setSourceLanguage(oldTargetLanguage as String)
            setTargetLanguage(oldSourceLanguage as String)
        }

        /**
         * With REVERSE and repeatCount 1, each spinner slides 50 px out and then back over 300 ms
         * more, 600 ms in all, ending where it started.
         */
        val trans1 = TranslateAnimation(0f, 50f, 0f, 0f).apply {
            duration = 300
            repeatCount = 1
            repeatMode = Animation.REVERSE
            fillAfter = true
        }
        val trans2 = TranslateAnimation(0f, -50f, 0f, 0f).apply {
            duration = 300
            repeatCount = 1
            repeatMode = Animation.REVERSE
            fillAfter = true
        }
        /**
         * The rotation adds 180 to the current angle, so repeated swaps keep turning: 0, 180, 360
         * and so on.
         */
        with(binding!!) {
            btnToggle.animate()
                .setListener(ToggleAnimationListener(this, this@TranslateFragment, 300, trans1, trans2))
                .rotation(btnToggle.rotation + 180f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
            spinner1.startAnimation(trans1)
            spinner2.startAnimation(trans2)
        }
    }

    /**
     * Three codes and "auto" use string resources; any other code gets Locale's display name in
     * the default locale, e.g. "fr" shows as "French" on an English device.
     */
    private fun getLanguageDisplayName(value: String): String {
        return when(value) {
            "tl" -> resources.getString(R.string.lng_tagalog)
            "si" -> resources.getString(R.string.lng_sinhala)
            "no" -> resources.getString(R.string.lng_norwegian)
            "auto" -> resources.getString(R.string.lng_auto)
            else -> Locale(value).displayName
        }
    }

    /**
     * Nothing is sent unless isOnline returns true; loading is switched on here and switched off
     * by the translateModel observer once a result arrives.
     */
    fun translate(textToTranslate: String) {
        with(requireContext()) {
            if (isOnline(this, requireView())) {
                setLoading(true)
                translateViewModel.setTranslate(source, textToTranslate, target)
            }
        }
    }

    /**
     * Disables translate and voice while a request runs so a second one can't start; the keyboard
     * is hidden only when loading begins.
     */
    private fun setLoading(isLoading: Boolean) {
        with(binding!!) {
            if (isLoading) edtText.hideKeyboard()
            progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            txtDownloading.visibility = if (isLoading) View.VISIBLE else View.GONE
            btnTranslate.isEnabled = !isLoading
            btnVoice.isEnabled = !isLoading
        }
    }

    /**
     * The request runs in the view model's scope, and its answer comes back through
     * translateResult, where the button id picks which pronounce button speaks.
     */
    private fun speakText(id: Int, text: String) {
        Timber.d(text)
        with(requireContext()) {
            if (isOnline(this, requireView())) {
                setLoading(true)
                translateViewModel.scope.launch { translateViewModel.getLanguageID(id, text) }
            }
        }
    }

    fun resetInput() {
        // Setting null notifies the translateModel observer, which clears loading and sets
        // selectedModel to null; onModelReceived ignores null.
        translateViewModel.translateModel.value = null
        with(binding!!) {
            // Clearing the text also triggers afterTextChanged with length 0, which hides the
            // source toolbar and resets the result views.
            edtText.setText(null)
            edtText.hideKeyboard()
            btnTranslate.isEnabled = false
        }
    }

    /**
     * Kotlin's infix and evaluates both sides, so the lazy ad is created here even when
     * shouldShowAd returns false.
     */
    private fun clearAndShowAd() {
        resetInput()
        if (InterstitialAdManager.shouldShowAd() and interstitialAd.isLoaded) {
            interstitialAd.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so only delete_menu's items show; their actions are handled in
        // onOptionsItemSelected.
        menu.clear()
        inflater.inflate(R.menu.delete_menu, menu)
    }

    override fun onPause() {
        super.onPause()
        with(binding!!) {
            edtText.hideKeyboard()
        }
    }

    /**
     * Pushing a history item into translateModel makes the observer show it just like a fresh
     * result.
     */
    override fun onItemClick(translateModel: TranslateModel) {
        translateViewModel.translateModel.value = translateModel
    }

    /**
     * A null model changes nothing here. Otherwise the languages are updated only where they
     * differ, which re-emits languagePair and relabels the spinners. Setting the source text fires
     * the watcher, which keeps the result shown as long as that text is non-empty.
     */
    private fun onModelReceived(model: TranslateModel?) {
        if (model != null) {
            setLoading(false)

            if (source != model.sourceLanguage)
                translateViewModel.setSourceLanguage(model.sourceLanguage)

            if (target != model.targetLanguage)
                translateViewModel.setTargetLanguage(model.targetLanguage)

            with(binding!!) {
                edtText.setText(model.source)
                frameLayout.visibility = View.GONE
                translateTipsRow.visibility = View.GONE

                txtResult.text = model.target
                translateResultCard.visibility = View.VISIBLE

                txtDetectedLng2.text = getLanguageDisplayName(model.targetLanguage)
                txtDetectedLng1.text = getLanguageDisplayName(model.sourceLanguage)

            }
        }
    }

    companion object {
        /**
         * Static: holds the last model from translateModel, including null, and outlives any
         * single fragment instance.
         */
        var selectedModel: TranslateModel? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Z-axis shared transitions, forward for enter and exit and backward for return and
        // reenter.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)

    }

    override fun onItemLongClick(translateModel: TranslateModel) {
    }

    /**
     * The factory's starting pair comes from prefs (defaults "en" and "si"), but ViewModelProvider
     * uses the factory only when no instance exists yet, so a retained view model keeps its own
     * pair.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TranslateFragmentBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        textLimit = PrefsHelper.getInt("translate_text_limit", 200)
        val application = requireActivity().application
        val languages = Pair(PrefsHelper.getString("lng_source", "en"), PrefsHelper.getString("lng_target", "si"))
        val dataSource = LocalDatabase.getInstance(application).translateDao()
        val viewModelFactory = TranslateViewModelFactory(
            languages,
            ServiceProvider(application),
            dataSource,
            application
        )
        translateViewModel = ViewModelProvider(this, viewModelFactory)
            .get(TranslateViewModel::class.java)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TranslateAdapter()
        // Scroll position is restored only once the list has items, since the paged history
        // arrives asynchronously.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter.listener = this
        adapter.longClickListener = this

        with(binding!!) {

            recyclerView.adapter = adapter

            // The tips row shows only in portrait and only until gotBtn stores false under
            // "got_it_tra".
            translateTipsRow.visibility = if (PrefsHelper.prefs.getBoolean("got_it_tra", true) and (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) View.VISIBLE else View.GONE

            with(edtText) {
                // The filter also applies to setText, so dictated or restored text longer than
                // textLimit is cut.
                filters = arrayOf(InputFilter.LengthFilter(textLimit))
                // Keeps the surrounding scroll view from stealing touches while the text field is focused
                setOnTouchListener { v, event ->
                    if (hasFocus()) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        // A mouse-wheel scroll hands the event back to the parent and is consumed;
                        // other events return false so the field still handles them normally.
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                    false
                }

                addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    // Empty text clears translateModel and resets every result view to its initial
                    // state. The counter reads "length/limit", e.g. "12/200", and translate is
                    // enabled only for non-empty text.
                    override fun afterTextChanged(s: Editable) {
                        translateSourceToolbar.visibility = if (length() != 0) View.VISIBLE else View.GONE
                        if (translateSourceToolbar.visibility != View.VISIBLE) {
                            translateViewModel.translateModel.value = null
                            with(binding!!) {
                                progress.visibility = View.GONE
                                frameLayout.visibility = View.VISIBLE
                                txtDownloading.visibility = View.GONE
                                translateTipsRow.visibility = if (this@TranslateFragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && PrefsHelper.prefs.getBoolean("got_it_tra", true)) View.VISIBLE else View.GONE
                                txtResult.text = null
                                translateResultCard.visibility = View.GONE
                                txtDetectedLng2.setText(R.string.not_detected)
                                translateLngSuggestionCard.visibility = View.GONE
                                txtDetectedLng1.setText(R.string.not_detected)
                            }
                        }
                        txtCount.text = getString(R.string.char_remaining, "${length()}/$textLimit")
                        btnTranslate.isEnabled = translateSourceToolbar.visibility == View.VISIBLE
                    }
                })
            }

            // Auto-detect can't be swapped into the target slot, so the toggle is off while the
            // source is "auto".
            translateViewModel.languagePair.observe(viewLifecycleOwner) {
                source = it.first
                target = it.second

                spinner1.text = getLanguageDisplayName(source)
                spinner2.text = getLanguageDisplayName(target)

                btnToggle.isEnabled = !(source == "auto")
            }

            // Every value, including null, is stored in the companion and ends loading before
            // being shown.
            translateViewModel.translateModel.observe(viewLifecycleOwner) {
                selectedModel = it
                setLoading(false)
                onModelReceived(it)
            }

            // The hasBeenHandled flag makes a re-delivered value, e.g. after the view is
            // recreated, a no-op apart from clearing loading.
            translateViewModel.translateResult.observe( viewLifecycleOwner) {
                // The pronunciation result is handled only once
                val contentIfNotHandled = if (it.hasBeenHandled) {
                    null
                } else {
                    it.hasBeenHandled = true
                    it.content
                }
                setLoading(false)
                if (contentIfNotHandled != null) {
                    val id = contentIfNotHandled.first
                    val text = contentIfNotHandled.second
                    val language = contentIfNotHandled.third
                    // With no language in the result nothing is spoken, but loading has already
                    // been cleared.
                    if (language != null) {
                        when (id) {
                            btnPronounce1.id -> TextSpeaker.toggleSpeech(text, language, btnPronounce1)
                            btnPronounce2.id -> TextSpeaker.toggleSpeech(text, language, btnPronounce2)
                        }
                    }
                }
            }

        }

        // History is paged 10 rows at a time, holding at most 30 in memory, with placeholders for
        // rows not yet loaded; a null or empty list shows the empty view.
        translateViewModel.dataSource.getAll()
            .toLiveData(Config(pageSize = 10, enablePlaceholders = true, maxSize = 30))
            .observe(viewLifecycleOwner) {
                if (it.isNullOrEmpty()) {
                    binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    binding!!.emptyView.visibility = View.GONE
                }
                adapter.submitList(it)
            }

        // The language picker hands back a Triple whose second and third values become the new
        // source and target.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Triple<String, String, String>>("result")
            ?.observe(viewLifecycleOwner) {
                translateViewModel.setSourceLanguage(it.second)
                translateViewModel.setTargetLanguage(it.third)
                // Applied once: a view made again must not bring the old pick back
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Triple<String, String, String>>("result")
            }

        adViewModel.clearTranslation.observe(viewLifecycleOwner) {
            if (it) {
                // Reset before acting so the same true value can't trigger a second clear when the
                // observer reattaches.
                adViewModel.clearTranslation.value = false
                clearAndShowAd()
            }
        }

        with(binding!!) {

            gotBtn.setOnClick {
                translateTipsRow.visibility = View.GONE
                PrefsHelper.prefsEditor.putBoolean("got_it_tra", false).apply()
            }

            spinner2.setOnClick {
                // Clicks before the first languagePair emission do nothing; the key tells the
                // picker which side is being chosen.
                if (this@TranslateFragment::source.isInitialized && this@TranslateFragment::target.isInitialized) {
                    findNavController().safeNavigate(
                        TranslateToLanguageAction("lng_target", source, target, getString(R.string.translate_to))
                    )
                }
            }

            spinnerFrame.setOnClick {
                if (this@TranslateFragment::source.isInitialized && this@TranslateFragment::target.isInitialized) {
                    findNavController().safeNavigate(
                        TranslateToLanguageAction("lng_source", source, target, getString(R.string.translate_from))
                    )
                }
            }

            btnToggle.setOnClick {
                // Disabled to block repeated taps while the 300 ms swap animation runs; this
                // handler doesn't turn it back on.
                btnToggle.isEnabled = false
                swapLanguages()
            }

            btnClear.setOnClick {
                clearAndShowAd()
            }

            btnTranslate.setOnClick {
                translate(edtText.text.toString())
            }

            btnShareSource.setOnClick {
                val text = edtText.text.toString()
                if (text.isNotBlank()) requireContext().shareText(text)
            }

            btnCopy.setOnClick {
                val text = txtResult.text.toString()
                if (text.isNotBlank()) requireContext().copyText(text)
            }

            btnVoice.setOnClick {
                // The request code must match the one checked in onActivityResult.
                requireActivity().startVoiceInput(source, 19023)
            }

            btnPronounce1.setOnClick {
                val text = edtText.text.toString()
                Timber.d(text)
                if (text.isNotBlank()) speakText(btnPronounce1.id, text)
            }

            btnPronounce2.setOnClick {
                val text = txtResult.text.toString()
                Timber.d(text)
                if (text.isNotBlank()) speakText(btnPronounce2.id, text)
            }

            btnMenu.setOnClick {
                val text = txtResult.text.toString()
                if (text.isNotBlank()) {
                    val popup = PopupMenu(requireContext(), btnMenu)
                    popup.menu.add(getString(R.string.menu_share))
                    // Reversing is offered only when the source is a concrete language, mirroring
                    // the toggle's rule.
                    if (source != "auto")
                        popup.menu.add(getString(R.string.menu_reverse))
                    popup.setOnMenuItemClickListener(ShareMenuItemListener(TranslateFragmentMenuListener(this@TranslateFragment, this), text))
                    popup.show()
                }
            }

            // A placeholder row gives a null item, in which case nothing is deleted; otherwise the
            // delete runs in the view model's scope with an undo action bound to the item and this
            // fragment.
            val swipeCallback = DeleteSwipeCallback(requireContext()) { viewHolder ->
                val position = viewHolder.bindingAdapterPosition
                selectedItem = adapter.currentList?.get(position)
                selectedItem?.also {
                    translateViewModel.scope.launch {
                        translateViewModel.deleteTranslate(it, DeleteUndoAction(it, this@TranslateFragment))
                    }
                }
            }

            ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the first recognizer result, the best match, is used; it is translated at once only
        // when "pref_auto_voice_translation" is on (default off).
        if (requestCode == 19023 && resultCode == Activity.RESULT_OK && data != null) {
            val result: ArrayList<String>? = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val spokenText: String? = result?.get(0)
            if (spokenText != null) {
                binding!!.edtText.setText(spokenText)
                if (PrefsHelper.prefs.getBoolean("pref_auto_voice_translation", false))
                    translate(spokenText)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_delete -> {
                // Clears the entire history; the paged observer then shows the empty view.
                translateViewModel.scope.launch { translateViewModel.deleteAllTranslate() }
                true
            }
            R.id.action_search -> {
                // Pops back to dictionaryFragment, keeping it, before opening search with a null
                // searchText.
                val navOptions = navOptions {
                    popUpTo(R.id.dictionaryFragment) {
                        inclusive = false
                    }
                }
                findNavController().navigate(
                    R.id.action_translateFragment_to_searchFragment,
                    Bundle().apply { putString("searchText", null) },
                    navOptions )
                true
            }
            else -> false
        }
    }

}
