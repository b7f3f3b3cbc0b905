package com.gg.engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows an animated dot indicator while it fetches the domain. On success it opens MainActivity;
 * on an error or an empty result it asks to retry or exit.
 */
public class SplashActivity extends AppCompatActivity {

    // Inisialisasi ApiService
    private ApiService apiService;
    private Call<DomainResponse> call;

    /**
     * Created during construction on the main thread, so it binds to the main looper and its
     * runnables may update views.
     */
    private final Handler handler = new Handler();
    private int dotCount = 0;

    private TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Inisialisasi TextView "loading"
        loadingText = findViewById(R.id.loading_text);

        // Memulai animasi loading
        startLoadingAnimation();

        // 1. Buat Logging Interceptor (level NONE: tidak ada log request/response)
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With level NONE the interceptor logs nothing; raising the level writes requests and
        // responses to Logcat.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // 2. Konfigurasi OkHttp Client (menambahkan interceptor)
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        // 3. Konfigurasi Retrofit dengan client OkHttp dan Gson Converter
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create()) // Menggunakan Gson untuk parsing JSON
                .client(client)
                .build();

        // 4. Buat implementasi dari interface ApiService
        apiService = retrofit.create(ApiService.class);

        // 5. Panggil fungsi untuk mengambil data
        getDomain();
    }

    /**
     * Metode untuk melakukan pemanggilan API GET.
     */
    private void getDomain() {
        // A Retrofit Call can run only once, so every retry builds a new one here.
        call = apiService.getDomain();

        // The callback comes back on the main thread, so it can start activities and show dialogs.
        call.enqueue(new Callback<DomainResponse>() {
            @Override
            public void onResponse(Call<DomainResponse> call, Response<DomainResponse> response) {
                // Cek apakah responsnya berhasil (kode 200-299)
                if (response.isSuccessful() && response.body() != null) {
                    DomainResponse data = response.body();

                    // Tampilkan data yang diterima ke Logcat
                    Log.d("FadeMove", "Response onResponse: " + data);
                    // A missing or empty domain is handled like a failed response, so MainActivity
                    // never opens without a URL.
                    if(data.getActive_domains() == null || data.getActive_domains().isEmpty() ){
                        reloadGetDomain("Not found, please try again.");
                    }else{
                        // Intent untuk berpindah ke MainActivity
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("URL_DOMAIN", data.getActive_domains());
                        // May be null; MainActivity gets the raw string, or no value if null.
                        intent.putExtra("IS_LIVECHAT", data.getLive_chat());
                        // The splash finishes after starting MainActivity, so Back does not return
                        // here.
                        startActivity(intent);

                        // Tutup SplashActivity agar pengguna tidak dapat kembali
                        finish();
                    }

                } else {
                    // Respons Gagal (misalnya kode 404, 500)
                    // Tampilkan pesan error ke Logcat
                    Log.e("FadeMove", "Response gagal diterima. Code: " + response.code());
                    reloadGetDomain("Not found, please try again.");
                }
            }

            @Override
            public void onFailure(Call<DomainResponse> call, Throwable t) {
                // Respons Gagal (misalnya error jaringan, masalah koneksi)
                // Tampilkan pesan error ke Logcat
                Log.d("FadeMove", "Response onFailure: " + t.getMessage());
                // getMessage() may be null, in which case the dialog reads "null, please try
                // again."
                reloadGetDomain(t.getMessage() + ", please try again.");
            }
        });
    }

    private void reloadGetDomain(String message) {
        // A destroyed activity's window can no longer show a dialog.
        if (isDestroyed()) {
            return;
        }
        // Membuat AlertDialog
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Notice");
        alertDialog.setMessage(message);
        // A tap outside does not close the dialog, so the user must pick a button.
        alertDialog.setCanceledOnTouchOutside(false);

        // 1. Deteksi apakah sistem menggunakan Mode Gelap (Dark Mode)
        boolean isDarkMode = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // 2. Tentukan warna teks berdasarkan mode sistem
        int textColor = isDarkMode ? Color.WHITE : Color.BLACK;

        // --- Tombol Positif ("TRY AGAIN") ---
        SpannableString positiveText = new SpannableString("TRY AGAIN");
        // The button text is coloured by hand so it contrasts with the dialog in both dark and
        // light mode.
        positiveText.setSpan(new ForegroundColorSpan(textColor), 0, positiveText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // --- Tombol Negatif ("EXIT") ---
        SpannableString negativeText = new SpannableString("EXIT");
        negativeText.setSpan(new ForegroundColorSpan(textColor), 0, negativeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Each retry that fails again opens a new dialog.
                getDomain();
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process, not only this activity.
                System.exit(1);
            }
        });

        alertDialog.show();
    }

    /**
     * Fungsi untuk memulai animasi loading dengan menambahkan titik (.) setiap 500ms.
     */
    private void startLoadingAnimation() {
        // Handler akan terus mengulang setiap 500 milidetik
        handler.post(new Runnable() {
            // Re-posts itself every 500 ms until onDestroy clears the handler.
            @Override
            public void run() {
                // Reset urutan setelah mencapai 5 titik
                dotCount = (dotCount % 5) + 1;
                StringBuilder dots = new StringBuilder();
                for (int i = 0; i < dotCount; i++) {
                    dots.append(".");
                }
                loadingText.setText(dots.toString());

                // Panggil dirinya sendiri lagi setelah 500ms
                handler.postDelayed(this, 500);
            }
        });
    }

    /**
     * Removing every pending message stops the dot loop, which would otherwise keep the activity
     * alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hentikan Runnable saat Activity dihancurkan untuk mencegah memory leak
        handler.removeCallbacksAndMessages(null);
        call.cancel();
    }
}
