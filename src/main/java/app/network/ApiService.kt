/*
 * Retrofit lookup in which the word fills the URL path and the response decodes to an OnlineResult
 * list.
 */
package app.network

import com.vallania.dicmec.data.model.OnlineResult
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @GET("api/v2/entries/en_US/{word}")
    fun lookupWord(@Path("word") word: String): Call<ArrayList<OnlineResult>>
}
