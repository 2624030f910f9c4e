/*
 * Retrofit callback that hands a successful lookup's list to LiveData with postValue, so observers
 * receive it on the main thread. Failures only log the message and post nothing.
 */
package app.network

import com.vallania.dicmec.data.model.OnlineResult
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class WordResultCallback(private val resultData: MutableLiveData<ArrayList<OnlineResult>>) :
    Callback<ArrayList<OnlineResult>> {

    //On network response
    override fun onResponse(
        call: Call<ArrayList<OnlineResult>>,
        response: Response<ArrayList<OnlineResult>>
    ) {
        val body = response.body()
        // Retrofit gives a null body for non-2xx replies such as 404, so those are silently
        // dropped.
        if (null != body) {
            resultData.postValue(body)
        }
    }

    //On network error
    override fun onFailure(call: Call<ArrayList<OnlineResult>>, t: Throwable) {
        Timber.d(t.localizedMessage)
    }

}
