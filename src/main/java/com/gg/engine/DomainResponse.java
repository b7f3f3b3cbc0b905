package com.gg.engine;

import com.google.gson.annotations.SerializedName;

/**
 * Model class (POJO) untuk merepresentasikan struktur data JSON respons.
 */
public class DomainResponse {

    // Gunakan @SerializedName untuk mencocokkan nama kunci JSON ("active_domains")
    // dengan nama field Java ("active_domains")
    @SerializedName("active_domains")
    private String active_domains;

    // Gunakan @SerializedName untuk mencocokkan nama kunci JSON ("live_chat")
    // dengan nama field Java ("live_chat")
    @SerializedName("live_chat")
    private String live_chat;

    // --- Getter ---
    // Metode getter untuk mengakses nilai
    public String getActive_domains() {
        // Null when the response has no active_domains key, because Gson leaves absent fields
        // unset.
        return active_domains;
    }

    // Metode getter untuk mengakses nilai
    public String getLive_chat() {
        return live_chat;
    }

    /**
     * Used by the response log in SplashActivity; either field prints as null when its key is
     * missing from the JSON.
     */
    @Override
    public String toString() {
        return "DomainResponse{" +
                "active_domains='" + active_domains + '\'' +
                "live_chat='" + live_chat + '\'' +
                '}';
    }
}
