/*
 * Immutable value of three strings; equality compares all three.
 */
package com.vallania.dicmec.data.model

data class FaqModel(
    val id:String,
    val title:String,
    val subtitle:String
)
