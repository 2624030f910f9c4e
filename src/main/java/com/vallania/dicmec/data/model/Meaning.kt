/*
 * Gson fills these classes from JSON by their SerializedName keys. The three Definition fields are
 * nullable, so keys absent from the JSON read as null.
 */
package com.vallania.dicmec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Meaning(
    @SerializedName("partOfSpeech") val partOfSpeech: String,
    @SerializedName("definitions") val definitions: List<Definition>
) : Serializable

data class Definition(
    @SerializedName("definition") val definition: String?,
    @SerializedName("example") val example: String?,
    @SerializedName("synonyms") val synonyms: List<String>?
) : Serializable
