package app.helpers

import com.google.gson.Gson

/**
 * A word's senses are stored joined with ";", in its definition and its type alike, so part i of
 * the one pairs with part i of the other.
 */
fun String.splitDefinition(): List<String> = split(";").map { it.trim() }

fun getClient(): Gson = Gson()
