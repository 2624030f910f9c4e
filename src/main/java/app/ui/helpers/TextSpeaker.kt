/*
 * Speaks text through one shared TextToSpeech engine held in the companion object. That engine
 * must be assigned to tts, and onInit must report success, before speak or toggleSpeech will do
 * anything. speak only interrupts the current utterance and starts a new one. toggleSpeech also
 * remembers the last message and button, so a second tap on the same message stops it, and it
 * attaches a SpeakButtonListener that swaps that button's icon as the utterance starts and ends.
 * Both hand off to speakWith, which picks a voice or a Locale from a language tag and speaks with
 * QUEUE_FLUSH.
 */
package app.ui.helpers

import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.widget.ImageButton
import com.vallania.dicmec.R
import timber.log.Timber
import java.util.HashMap
import java.util.Locale

class TextSpeaker private constructor(): TextToSpeech.OnInitListener {

    companion object {
        /**
         * The single instance: its onInit sets ready, and on Android M and later its hashCode
         * names every utterance.
         */
        val instance = TextSpeaker()
        /**
         * Must be assigned from outside before use; textToSpeech returns null while it is
         * unassigned instead of throwing.
         */
        lateinit var tts: TextToSpeech
        val textToSpeech: TextToSpeech? get() = if (this::tts.isInitialized) tts else null
        private var ready = false
        /**
         * Updated only by toggleSpeech, so speak calls never count as the last message.
         */
        private var lastMessage = ""
        private var lastButton: ImageButton? = null

        fun speak(message: String, languageTag: String) {
            if (!ready || !this::tts.isInitialized) return

            // Stops any current utterance. The progress listener that toggleSpeech last set stays
            // attached, so its button's icon also follows this new utterance.
            if (tts.isSpeaking) tts.stop()

            instance.speakWith(tts, message, languageTag)
        }

        fun toggleSpeech(message: String, languageTag: String, button: ImageButton) {
            if (!ready || !this::tts.isInitialized) return
            // Same message while speaking: stop and restore the icon. Same message while silent
            // falls through and plays it again, as with a second tap after playback has finished.
            if (message == lastMessage) {
                if (tts.isSpeaking) {
                    tts.stop()
                    button.setImageResource(R.drawable.ic_baseline_volume_up_24)
                    return
                }
            } else if (tts.isSpeaking) {
                // A different message interrupts the current one, and its button's icon is reset
                // before the new utterance starts.
                tts.stop()
                lastButton?.setImageResource(R.drawable.ic_baseline_volume_up_24)
            }

            // Replaced on every call, so only the newest button reacts to progress callbacks.
            tts.setOnUtteranceProgressListener(SpeakButtonListener(button))

            lastMessage = message
            lastButton = button

            instance.speakWith(tts, message, languageTag)
        }
    }

    /**
     * languageTag is a tag such as "pt-BR", and only the part before the first '-' ("pt") picks a
     * Locale. On missing data or an unsupported language nothing is spoken; those results are only
     * logged.
     */
    fun speakWith(speech: TextToSpeech, message: String, languageTag: String) {
        // From Android M on, an offline voice is tried first and a Locale second. Older versions
        // go straight to the Locale path below and use the map-based speak call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var languageCode = languageTag
            var voice: Voice? = null
            try {
                // The tag is split before voices is read, so if reading voices throws, the
                // fallback still gets the short code.
                languageCode = if (languageTag.contains('-')) {
                    languageTag.substring(0, languageTag.indexOf('-'))
                } else languageTag
                // Prefer an offline voice whose language matches the full locale tag
                voice = speech.voices.find {
                    // Only a tag with no region, such as "en", can equal a voice's language.
                    // "en-GB" finds no voice here and falls back to the Locale lookup.
                    it.locale.language?.equals(languageTag, true) == true &&
                        !it.isNetworkConnectionRequired
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            if (voice == null) {
                // This takes the first available Locale whose language starts with languageCode,
                // ignoring case, so the winner depends on list order.
                val locale = Locale.getAvailableLocales().find {
                    it.language.startsWith(languageCode, true)
                }
                val result = speech.setLanguage(locale)
                // Only the three available results speak; any other result code matches no branch,
                // and nothing is spoken.
                when (result) {
                    TextToSpeech.LANG_MISSING_DATA -> Timber.d("TTS -> LANG_MISSING_DATA")
                    TextToSpeech.LANG_NOT_SUPPORTED -> Timber.d("TTS -> LANG_NOT_SUPPORTED")
                    TextToSpeech.LANG_AVAILABLE -> {
                        val params = Bundle()
                        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId")
                        // QUEUE_FLUSH drops anything queued before this message. The id is the
                        // singleton's hashCode, so every utterance carries the same id.
                        speech.speak(message, TextToSpeech.QUEUE_FLUSH, params, "${hashCode()}")
                    }
                    TextToSpeech.LANG_COUNTRY_AVAILABLE -> {
                        val params = Bundle()
                        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId")
                        speech.speak(message, TextToSpeech.QUEUE_FLUSH, params, "${hashCode()}")
                    }
                    TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                        val params = Bundle()
                        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId")
                        speech.speak(message, TextToSpeech.QUEUE_FLUSH, params, "${hashCode()}")
                    }
                }
            } else {
                val voiceResult = speech.setVoice(voice)
                // Speaks only when the voice was applied; otherwise it only logs.
                if (voiceResult == TextToSpeech.SUCCESS) {
                    val params = Bundle()
                    params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId")
                    speech.speak(message, TextToSpeech.QUEUE_FLUSH, params, "${hashCode()}")
                } else Timber.d("TTS -> ${speech.setVoice(voice)}")
            }
        } else {
            // Same language-code split as the M path, but no voice is tried here.
            val languageCode = if (languageTag.contains('-')) {
                languageTag.substring(0, languageTag.indexOf('-'))
            } else languageTag
            val locale = Locale.getAvailableLocales().find {
                it.language.startsWith(languageCode, true)
            }
            val result = speech.setLanguage(locale)
            when (result) {
                TextToSpeech.LANG_MISSING_DATA -> Timber.d("TTS -> LANG_MISSING_DATA")
                TextToSpeech.LANG_NOT_SUPPORTED -> Timber.d("TTS -> LANG_NOT_SUPPORTED")
                TextToSpeech.LANG_AVAILABLE -> {
                    val params = HashMap<String, String>()
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
                    // The map form of speak, used below Android M; here the id is carried only by
                    // the map entry.
                    speech.speak(message, TextToSpeech.QUEUE_FLUSH, params)
                }
                TextToSpeech.LANG_COUNTRY_AVAILABLE -> {
                    val params = HashMap<String, String>()
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
                    speech.speak(message, TextToSpeech.QUEUE_FLUSH, params)
                }
                TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                    val params = HashMap<String, String>()
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
                    speech.speak(message, TextToSpeech.QUEUE_FLUSH, params)
                }
            }
        }
    }

    override fun onInit(status: Int) {
        // Any status other than SUCCESS leaves speech disabled, and a later onInit can switch it
        // either way.
        ready = status == TextToSpeech.SUCCESS
    }

    /**
     * Shows the stop icon while its button's utterance plays, and the volume icon once it finishes
     * or fails.
     */
    class SpeakButtonListener(private val button: ImageButton): UtteranceProgressListener() {
        // The engine calls these on a thread of its own, so the icon is changed on the UI thread.
        override fun onStart(utteranceId: String?) {
            button.post { button.setImageResource(R.drawable.ic_baseline_stop_24) }
        }

        override fun onDone(utteranceId: String?) {
            button.post { button.setImageResource(R.drawable.ic_baseline_volume_up_24) }
        }

        override fun onError(utteranceId: String?) {
            button.post { button.setImageResource(R.drawable.ic_baseline_volume_up_24) }
        }
    }

}
