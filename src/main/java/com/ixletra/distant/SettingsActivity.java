/*
 * Settings screen that authorises the device against a server and can cancel that authorisation.
 * The phone, code and host fields and the server spinner are restored from MainActivity.loadText
 * and write every change back through MainActivity.saveText, so the network calls read the stored
 * values rather than the views. getAuth and getAuthClear each POST a form on a new worker thread,
 * parse the reply into objGetAuth with Gson, and hand the result to a Handler that updates the
 * stored keys and the views. The stored "AUTH" value decides which view set is shown: "1" hides
 * the form and shows only the clear button, anything else shows the form.
 */
package com.ixletra.distant;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SettingsActivity extends Activity {

    Context ctx;

    EditText eTView;
    EditText eTcode;
    Spinner spinner_server;
    EditText eThost;
    Button bAuth;
    Button bClear;
    /**
     * These labels are hidden and shown together with the form fields.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ctx = this;

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        eTView = findViewById(R.id.eTView);
        eTcode = findViewById(R.id.eTcode);
        spinner_server = findViewById(R.id.spinner_activ);
        eThost = findViewById(R.id.eThost);
        bAuth = findViewById(R.id.bAuth);

        bAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuth();
            }
        });

        bClear = findViewById(R.id.bClear);
        // Wired up at once: a successful getAuth shows bClear without recreating the screen.
        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthClear();
            }
        });


        //phone
        if (!MainActivity.loadText(ctx, "phone").equals("")) {
            // The text is restored before the watcher is attached, so this setText does not write
            // the same value straight back to storage.
            eTView.setText(MainActivity.loadText(ctx, "phone"));
        }

        eTView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "eTView text=" + s.toString());
                // Saved on every keystroke, so getAuth always sends what is currently in the
                // field.
                MainActivity.saveText(ctx, "phone", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //code
        if (!MainActivity.loadText(ctx, "code").equals("")) {
            eTcode.setText(MainActivity.loadText(ctx, "code"));
        }

        eTcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the fact of the change is logged, not the code, unlike the phone and host
                // watchers.
                Log.d("TAG", "eTcode text changed");
                MainActivity.saveText(ctx, "code", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //host
        eThost = findViewById(R.id.eThost);
        if (!MainActivity.loadText(ctx, "host").equals("")) {
            eThost.setText(MainActivity.loadText(ctx, "host"));
        }

        eThost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "eThost text=" + s.toString());
                MainActivity.saveText(ctx, "host", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        // The selected position is stored as "server" and getAuth uses it as an index into
        // item_url, so item_activ and item_url are matched by position.
        ArrayAdapter<CharSequence> adapter_activ = ArrayAdapter.createFromResource(ctx, R.array.item_activ, R.layout.spinner_layout_activ);
        adapter_activ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_server.setAdapter(adapter_activ);

        // A stored "2" selects the third entry and also shows the host field. The restore is
        // skipped while AUTH is "1".
        if (!MainActivity.loadText(ctx, "AUTH").equals("1") && !MainActivity.loadText(ctx, "server").equals("")) {
            spinner_server.setSelection(Integer.valueOf(MainActivity.loadText(ctx, "server")));
            if (MainActivity.loadText(ctx, "server").equals("2"))
                eThost.setVisibility(View.VISIBLE);
        }

        spinner_server.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                MainActivity.saveText(ctx, "server", String.valueOf(position));

                // Only position 2 shows the host field; getAuth substitutes the stored host into
                // the chosen item_url template with String.format.
                if (position == 2)
                    eThost.setVisibility(View.VISIBLE);
                else {
                    eThost.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // When authorised, the whole form is hidden and only the clear button is shown.
        if (MainActivity.loadText(ctx, "AUTH").equals("1")) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            eTView.setVisibility(View.GONE);
            eTcode.setVisibility(View.GONE);
            spinner_server.setVisibility(View.GONE);
            eThost.setVisibility(View.GONE);
            bAuth.setVisibility(View.GONE);
            bClear.setVisibility(View.VISIBLE);

        }

    }

    private void getAuth() {
        // The Handler is created here on the calling thread, so the reply runnable runs on that
        // thread and can touch the views; the worker thread itself never changes them.
        Handler myHandler = new Handler();
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                objGetAuth res_oga = new objGetAuth();
                String[] mItem_url = getResources().getStringArray(R.array.item_url);
                String mPoddomen = MainActivity.loadText(ctx, "host");

                String mServer = MainActivity.loadText(ctx, "server");
                // An empty or non-numeric "server" keeps index 0, so the first URL template is
                // used.
                int mIserver = 0;
                try {
                    mIserver = Integer.valueOf(mServer);
                } catch (Exception e){

                }

                // A template with one %s and the host "abc" gives that template with "abc" in its
                // place; a template with no format specifier ignores the host.
                String mDomain = String.format(mItem_url[mIserver], mPoddomen);
                Log.d("TAG", "mUrl = " + mDomain);
                // Both this method and getAuthClear post to this same path on their respective
                // base.
                String mUrl = "/api/android/2/post/passport.php";
                String mHD = MainActivity.loadText(ctx, "hdevice");

                OkHttpClient client = new OkHttpClient();
                // The form is built from stored values read at send time, together with the device
                // id and the app's package name.
                FormBody formBody = new FormBody.Builder()
                        .add("hdevice", mHD)
                        .add("phone", MainActivity.loadText(ctx, "phone"))
                        .add("code", MainActivity.loadText(ctx, "code"))
                        .add("push_id", MainActivity.loadText(ctx, "push_id"))
                        .add("package", getApplicationContext().getPackageName())
                        .build();
                // Any exception from the URL (a host typed with a space, say), the call, the body
                // or Gson leaves res_oga as the freshly constructed objGetAuth, and so does an
                // empty reply, so the UI step below receives that default object.
                try {
                    Request request = new Request.Builder()
                            .url(mDomain + mUrl)
                            .post(formBody)
                            .build();
                    // execute() blocks until the reply arrives, which is why the request runs on
                    // the worker thread.
                    String res = client.newCall(request).execute().body().string();
                    Log.d("TAG", "getPost 2 OkHttpClient response = " + res);
                    Gson gson = new Gson();
                    res_oga = gson.fromJson(res, objGetAuth.class);
                    // Gson returns null for an empty reply, so a default object stands in for it.
                    if (res_oga == null)
                        res_oga = new objGetAuth();
                } catch (Exception e) {
                    Log.e("TAG", "getPost Error = " + e.getMessage());
                }
                final objGetAuth oga = res_oga;
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "myHandler  = objGetAuth= getCode=" + oga.getCode() + " getAuth=" + oga.getAuth() + " getWeb=" + oga.getWeb() + " getMsg=" + oga.getMsg());

                        // A code of -100 only shows the message and leaves every stored key
                        // unchanged; 0 is success; any other code resets the stored authorisation.
                        if (oga.getCode() != -100) {
                            if (oga.getCode() == 0) {
                                // Adding "" turns a null message into the text "null" instead of
                                // passing null to the Toast.
                                Toast.makeText(ctx, oga.getMsg() + "", Toast.LENGTH_LONG).show();
                                // Phone and code are wiped on success. "server" now holds
                                // getWeb(), which the spinner restore in onCreate skips because
                                // AUTH is "1".
                                MainActivity.saveText(ctx, "AUTH", "1");
                                MainActivity.saveText(ctx, "phone", "");
                                MainActivity.saveText(ctx, "code", "");
                                MainActivity.saveText(ctx, "server", oga.getWeb());
                                MainActivity.saveText(ctx, "host", "");
                                tv1.setVisibility(View.GONE);
                                tv2.setVisibility(View.GONE);
                                tv3.setVisibility(View.GONE);
                                eTView.setVisibility(View.GONE);
                                eTcode.setVisibility(View.GONE);
                                spinner_server.setVisibility(View.GONE);
                                eThost.setVisibility(View.GONE);
                                bAuth.setVisibility(View.GONE);
                                bClear.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(ctx, oga.getMsg() + "", Toast.LENGTH_LONG).show();
                                // On failure the phone and code are kept so the user can retry,
                                // while server and host are cleared.
                                MainActivity.saveText(ctx, "AUTH", "0");
                                MainActivity.saveText(ctx, "server", "");
                                MainActivity.saveText(ctx, "host", "");
                                tv1.setVisibility(View.VISIBLE);
                                tv2.setVisibility(View.VISIBLE);
                                tv3.setVisibility(View.VISIBLE);
                                eTView.setVisibility(View.VISIBLE);
                                eTcode.setVisibility(View.VISIBLE);
                                spinner_server.setVisibility(View.VISIBLE);
                                // The host field is shown here whatever position the spinner
                                // holds.
                                eThost.setVisibility(View.VISIBLE);
                                bAuth.setVisibility(View.VISIBLE);
                                bClear.setVisibility(View.GONE);
                            }
                        } else {
                            try {
                                // If showing the reply's own message throws, the catch shows a
                                // fixed message instead.
                                Toast.makeText(ctx, oga.getMsg(), Toast.LENGTH_LONG).show();
                            } catch (Exception e){
                                Toast.makeText(ctx, "Неизвестная ошибка", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
            }
        });
        myThread.start();
    }


    private void getAuthClear() {
        Handler myHandler = new Handler();
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                objGetAuth res_oga = new objGetAuth();
                // This base is used only when "server_first" is empty; unlike getAuth, this method
                // never uses the item_url templates.
                String mDomain = "https://backend.example";
                String mUrl = "/api/android/2/post/passport.php";
                String mHD = MainActivity.loadText(ctx, "hdevice");

                if (!MainActivity.loadText(ctx, "server_first").equals(""))
                    mDomain = MainActivity.loadText(ctx, "server_first");
                Log.d("TAG", "mDomain = " + mDomain);
                OkHttpClient client = new OkHttpClient();
                // Same endpoint as getAuth, but the form carries "del" set to "1" and no phone or
                // code.
                FormBody formBody = new FormBody.Builder()
                        .add("hdevice", mHD)
                        .add("del", "1")
                        .add("push_id", MainActivity.loadText(ctx, "push_id"))
                        .add("package", getApplicationContext().getPackageName())
                        .build();
                // The request is built outside the try, so only the call, the body read and the
                // parsing fall back to the default object.
                Request request = new Request.Builder()
                        .url(mDomain + mUrl)
                        .post(formBody)
                        .build();
                try {
                    String res = client.newCall(request).execute().body().string();
                    Log.d("TAG", "getPost 1 OkHttpClient response = " + res);
                    Gson gson = new Gson();
                    res_oga = gson.fromJson(res, objGetAuth.class);
                    if (res_oga == null)
                        res_oga = new objGetAuth();
                } catch (Exception e) {
                    Log.e("TAG", "getPost Error = " + e.getMessage());
                }
                final objGetAuth oga = res_oga;
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "myHandler  = objGetAuth= getCode=" + oga.getCode() + " getAuth=" + oga.getAuth() + " getWeb=" + oga.getWeb() + " getMsg=" + oga.getMsg());

                        if (oga.getCode() != -100) {
                            // Here a code of 0 means the authorisation was not cancelled: AUTH
                            // stays "1", "server" is refreshed from getWeb(), and the views are
                            // not changed.
                            if (oga.getCode() == 0) {
                                Toast.makeText(ctx, "Авторизация не сброшена \n" + oga.getMsg(), Toast.LENGTH_LONG).show();
                                MainActivity.saveText(ctx, "AUTH", "1");
                                MainActivity.saveText(ctx, "server", oga.getWeb());
                                MainActivity.saveText(ctx, "host", "");
                            } else {
                                // Any other code except -100 counts as a successful reset. It also
                                // clears "server_first", so the next clear request goes to the
                                // fallback base.
                                Toast.makeText(ctx, "Авторизация сброшена", Toast.LENGTH_LONG).show();
                                MainActivity.saveText(ctx, "AUTH", "0");
                                MainActivity.saveText(ctx, "server", "");
                                MainActivity.saveText(ctx, "host", "");
                                MainActivity.saveText(ctx, "server_first", "");
                                tv1.setVisibility(View.VISIBLE);
                                tv2.setVisibility(View.VISIBLE);
                                tv3.setVisibility(View.VISIBLE);
                                eTView.setVisibility(View.VISIBLE);
                                eTcode.setVisibility(View.VISIBLE);
                                spinner_server.setVisibility(View.VISIBLE);
                                eThost.setVisibility(View.VISIBLE);
                                bAuth.setVisibility(View.VISIBLE);
                                bClear.setVisibility(View.GONE);
                            }
                        } else {
                            // Unlike getAuth, a -100 reply here shows only the fixed message,
                            // never the server's text.
                            Toast.makeText(ctx, "Неизвестная ошибка", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });
        myThread.start();
    }
}
