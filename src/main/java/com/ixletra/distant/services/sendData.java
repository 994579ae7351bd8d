package com.ixletra.distant.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.ixletra.distant.MainActivity;
import com.ixletra.distant.ResultsActivity;
import com.ixletra.distant.objGetAuth;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts the passport JSON from the "JsonData" extra to the server stored under "server" and
 * broadcasts the reply to ResultsActivity: "tip" 5 for code 0, else -1, with the reply's msg.
 */
public class sendData extends IntentService {

    public sendData() {
        super("sendData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        objGetAuth res_oga = new objGetAuth();
        // Building the request is inside the try too: before authorisation "server" holds a
        // spinner position rather than an address.
        try {
            String mUrl = MainActivity.loadText(this, "server") + "/api/android/2/post/passport.php";
            Log.d("TAG", "sendData mUrl = " + mUrl);
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("hdevice", MainActivity.loadText(this, "hdevice"))
                    .add("json", intent.getStringExtra("JsonData"))
                    .add("push_id", MainActivity.loadText(this, "push_id"))
                    .add("package", getApplicationContext().getPackageName())
                    .build();
            Request request = new Request.Builder()
                    .url(mUrl)
                    .post(formBody)
                    .build();
            String res = client.newCall(request).execute().body().string();
            Log.d("TAG", "sendData OkHttpClient response = " + res);
            res_oga = new Gson().fromJson(res, objGetAuth.class);
            // Gson gives null for an empty reply.
            if (res_oga == null)
                res_oga = new objGetAuth();
        } catch (Exception e) {
            Log.e("TAG", "sendData Error = " + e.getMessage());
        }

        Intent answer = new Intent(ResultsActivity.SOMETHING_HAPPENED);
        answer.putExtra("tip", res_oga.getCode() == 0 ? 5 : -1);
        answer.putExtra("msg", res_oga.getMsg());
        sendBroadcast(answer);
    }
}
