/*
 * Rebuilds the navigation arguments from a Bundle by reading an optional WordModel stored under
 * the key "wordModel". fromBundle first sets the class loader so the stored model can be
 * unparcelled. It then checks that WordModel is Parcelable or Serializable and reads the value.
 * When the key is absent, the result holds null.
 */
package app.result.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

data class ResultFragmentArgs(val wordModel: WordModel? = null) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultFragmentArgs {
            bundle.setClassLoader(ResultFragmentArgs::class.java.classLoader)
            val wordModel: WordModel?
            if (bundle.containsKey("wordModel")) {
                if (!Parcelable::class.java.isAssignableFrom(WordModel::class.java)) {
                    if (!Serializable::class.java.isAssignableFrom(WordModel::class.java)) {
                        throw UnsupportedOperationException(WordModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

                // A key that is present but holds null also yields a null wordModel.
                wordModel = bundle.get("wordModel") as WordModel?
            } else {
                wordModel = null
            }

            return ResultFragmentArgs(wordModel)
        }
    }
}
