package app.network

import app.ui.helpers.PrefsHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    //Gson which parse non strict json
    private val gson: Gson by lazy {
        // Lenient parsing accepts loosely formed JSON instead of throwing.
        GsonBuilder().setLenient().create()
    }

    //OkHttpClient with default settings
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    //Retrofit which used gson parser and set base url
    private val retrofit: Retrofit by lazy {
        // The base URL ends with "/", so endpoint paths resolve relative to it.
        Retrofit.Builder()
            // A setting may point it elsewhere, e.g. at a stand-in on this machine
            .baseUrl(PrefsHelper.getString("dictionary_api_url", "https://api.dictionaryapi.dev/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Nothing is built until first use, and then one instance is shared.
     */
    val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }
}
