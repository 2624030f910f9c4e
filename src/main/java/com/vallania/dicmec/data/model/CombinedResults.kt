package com.vallania.dicmec.data.model

/**
 * One row of a mixed list; type tells the adapter how to read result.
 */
data class CombinedResults(
    val type:Int,
    val result:Any
)
