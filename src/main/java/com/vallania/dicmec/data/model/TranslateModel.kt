/*
 * Carries one translation through Android Parcels: source and target text with their languages,
 * plus a favourite flag and a timestamp. writeToParcel and Creator.createFromParcel must agree on
 * order: four strings, an int flag, then a long.
 */
package com.vallania.dicmec.data.model

import android.os.Parcel
import android.os.Parcelable

data class TranslateModel (
    var sourceLanguage:String,
    var source:String,
    var targetLanguage:String,
    var target:String,
    var isFavourite:Boolean,
    var timeStamp:Long,
):Parcelable{
    // Not part of the constructor, so it is left out of equals/hashCode/copy and is not parcelled
    var id:Int = 0

    class Creator:Parcelable.Creator<TranslateModel>{
        override fun createFromParcel(parcel: Parcel): TranslateModel {
           // Reads back in the exact write order; any nonzero int becomes isFavourite true, and id
           // stays at its default 0.
           return TranslateModel(
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readInt() != 0,
               parcel.readLong()
           )
        }

        override fun newArray(size: Int): Array<TranslateModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslateModel> = Creator()
    }

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(sourceLanguage)
        parcel.writeString(source)
        parcel.writeString(targetLanguage)
        parcel.writeString(target)
        parcel.writeInt(if (isFavourite) 1 else 0 )
        parcel.writeLong(timeStamp)
    }
}
