package com.vallania.dicmec.data.model

/**
 * A row of enDic; same fields as SiWordModel.
 */
data class EnWordModel(
    var id:Int?,
    var word:String,
    var definition:String,
    var type:String,
    var favourite:Long,
    var usage:Long,
)
