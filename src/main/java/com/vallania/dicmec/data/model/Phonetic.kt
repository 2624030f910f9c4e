/*
 * Gson-mapped pronunciation text and audio string; Serializable so OnlineResult's phonetics list
 * can serialize.
 */
package com.vallania.dicmec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phonetic(
     @SerializedName("text") val text: String,
     @SerializedName("audio") val  audio: String
     ) : Serializable {

}
