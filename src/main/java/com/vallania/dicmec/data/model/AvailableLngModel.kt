/*
 * Holds a name and a code plus two flags, isRecent and isChecked.
 */
package com.vallania.dicmec.data.model

data class AvailableLngModel(
    val name:String,
    val code:String,
    val isRecent:Boolean,
    val isChecked:Boolean
)
