package app.data.dao

import androidx.paging.DataSource
import com.vallania.dicmec.data.model.TranslateModel

/**
 * The translation history DAO that TranslateDaoImpl implements.
 */
interface TranslateDao {
    fun getAll(): DataSource.Factory<Int, TranslateModel>

    suspend fun delete(model: TranslateModel): Int

    suspend fun deleteAll()
}
