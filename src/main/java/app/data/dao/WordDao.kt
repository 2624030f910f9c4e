/*
 * Declares favourite setters and clearers for both dictionaries, plus random word reads.
 */
package app.data.dao

import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel

/**
 * The dictionary DAO that WordDaoImpl implements.
 */
interface WordDao {
    suspend fun setEnFavourite(wordId: Int, favourite: Long)

    suspend fun clearEnFavourite(wordId: Int)

    suspend fun setSiFavourite(wordId: Int, favourite: Long)

    suspend fun clearSiFavourite(wordId: Int)

    /**
     * Null means no word was returned.
     */
    fun getRandomEnWord(): EnWordModel?

    fun getRandomSiWord(): SiWordModel?
}
