package com.vallania.dicmec.data.model

/**
 * A row of trlng; time is set when the language was last picked, so recent languages have one.
 */
data class LngModel(
    var code:String,
    var name:String,
    var time:Long?
)
