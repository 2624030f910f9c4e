/*
 * Pairs a searched word with a time that may be null.
 */
package com.vallania.dicmec.data.model

data class SearchHistoryModel(
    var word:String,
    var time:Long?
)
