/*
 * Word entry: definition, type, favourite and usage Longs, nullable id.
 */
package com.vallania.dicmec.data.model

data class SiWordModel(
    var id:Int?,
    var word:String,
    var definition:String,
    var type:String,
    var favourite:Long,
    var usage:Long,
)
