package com.gg.engine;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface untuk mendefinisikan endpoint API.
 */
public interface ApiService {

    // Perhatikan bahwa kita menggunakan @GET untuk metode HTTP GET
    @GET("check-domains")
    Call<DomainResponse> getDomain();

}
