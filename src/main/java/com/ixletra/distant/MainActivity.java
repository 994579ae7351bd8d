package com.ixletra.distant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Launcher: makes sure the device has an id under "hdevice", then opens the results screen.
 * saveText and loadText keep the app's settings as strings in its SharedPreferences.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loadText(this, "hdevice").equals(""))
            saveText(this, "hdevice", UUID.randomUUID().toString());

        startActivity(new Intent(this, ResultsActivity.class));
        finish();
    }

    public static void saveText(Context ctx, String key, String value) {
        ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // Gives "" for a key that was never saved.
    public static String loadText(Context ctx, String key) {
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, "");
    }
}
