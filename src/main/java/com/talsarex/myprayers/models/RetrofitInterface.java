/*
 * Declares a Retrofit GET that streams a response body from a caller-supplied, already-encoded
 * path.
 */
package com.talsarex.myprayers.models;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface RetrofitInterface {
    @Streaming
    @GET("{url}")
    Call<ResponseBody> downloadFile(@Path(value = "url", encoded = true) String url);
}
