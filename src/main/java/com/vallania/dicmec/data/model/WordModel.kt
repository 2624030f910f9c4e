/*
 * Holds a dictionary word and sends it through Android Parcels: its definition, type, favourite
 * and usage values, optional id and isEnWordModel flag. writeToParcel and Creator.createFromParcel
 * mirror each other field by field, so adding or reordering a property means changing both in the
 * same order.
 */
package com.vallania.dicmec.data.model

import android.os.Parcel
import android.os.Parcelable

data class WordModel(
    var id:Int?,
    var word:String,
    var definition:String,
    var type:String,
    var favourite:Long,
    var usage:Long,
    var isEnWordModel:Boolean
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable id
        when(id){
            null->parcel.writeInt(0)
            else->{
                parcel.writeInt(1)
                // id is a mutable property, so the null check gives no smart cast and !! is
                // needed.
                parcel.writeInt(id!!)
            }
        }
        parcel.writeString(word)
        parcel.writeString(definition)
        parcel.writeString(type)
        parcel.writeLong(favourite)
        parcel.writeLong(usage)
        parcel.writeInt(if (isEnWordModel) 1 else 0)
    }

    class Creator:Parcelable.Creator<WordModel>{
        override fun createFromParcel(parcel: Parcel): WordModel {
           // A null id wrote only the 0 flag, so in that case the next read is already word's
           // string.
           val id =  if (parcel.readInt()!=0){
                parcel.readInt()
            }else{
                null
            }
            return WordModel(
                id,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<WordModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordModel> = Creator()
    }

}
