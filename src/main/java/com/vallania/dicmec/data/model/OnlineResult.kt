/*
 * Holds one lookup result that Gson fills from the JSON keys word, phonetics and meanings.
 */
package com.vallania.dicmec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OnlineResult(
    @SerializedName("word") val word: String,
    @SerializedName("phonetics") val phonetics: List<Phonetic>,
    @SerializedName("meanings") val meanings: List<Meaning>
)  : Serializable {



}
