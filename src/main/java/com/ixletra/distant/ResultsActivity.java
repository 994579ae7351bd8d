/*
 * Shows the text fields held by DocumentReader in a list, with one graphic field above it, and
 * lets the user send those fields to the sendData service or open SettingsActivity. onCreate
 * registers a receiver for the SOMETHING_HAPPENED action that turns a "tip" extra into a dialog:
 * -1 shows an error whose OK button opens SettingsActivity, and 5 shows the server's reply.
 * onResume refills the list the adapter wraps and rebuilds the JSON payload, which the send button
 * reads when it is pressed.
 */
package com.ixletra.distant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.sdk.DocumentReader;
import com.ralnevio.sdk.results.GraphicField;
import com.ralnevio.sdk.results.TextField;
import com.ralnevio.sdk.translation.TranslationUtil;
import com.ixletra.distant.services.sendData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsActivity extends Activity {

    Context ctx;
    BroadcastReceiver br;
    /**
     * Action the receiver filters on; a broadcast must use exactly this string to raise either
     * dialog.
     */
    public static String SOMETHING_HAPPENED = "ResultsActivity";


    private ImageView mrzImgView;
    private ListView mrzItemsList;

    private SimpleMrzDataAdapter mAdapter;
    private List<TextField> mResultItems;
    /**
     * Lets onDestroy unregister only after a registration, and only once.
     */
    Boolean isRegistered = false;

    /**
     * Rebuilt on every onResume, so a send always carries the fields from the latest resume.
     */
    private String mGJsonString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "tip" defaults to 0, which matches neither branch, so such a broadcast
                // shows nothing.
                int mTip = intent.getIntExtra("tip", 0);
                if (mTip == -1){
                    String mMsg = intent.getStringExtra("msg");
                    AlertDialog.Builder adb=new AlertDialog.Builder(ctx);
                    adb.setTitle("Произошла ошибка");
                    adb.setMessage(mMsg);
                    adb.setIcon(android.R.drawable.ic_dialog_alert);
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intt = new Intent(ctx, SettingsActivity.class);
                            startActivity(intt);
                        }
                    });
                    adb.show();
                }
                if (mTip == 5){
                    String mMsg = intent.getStringExtra("msg");
                    AlertDialog.Builder adb=new AlertDialog.Builder(ctx);
                    adb.setTitle("Ответ сервера");
                    adb.setMessage(mMsg);
                    adb.setIcon(android.R.drawable.ic_dialog_info);
                    adb.setPositiveButton("OK", null);
                    adb.show();
                }

            }
        };
        IntentFilter filter = new IntentFilter(SOMETHING_HAPPENED);
        // Not exported, so only this app's sendData (and the system) can raise these dialogs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(br, filter);
        isRegistered = true;

        setContentView(R.layout.activity_results);

        mrzImgView = findViewById(R.id.mrzImgView);
        mrzItemsList = findViewById(R.id.mrzItemsList);
        mResultItems = new ArrayList<>();
        // The adapter wraps mResultItems itself, so onResume's clear and addAll change what the
        // list shows once notifyDataSetChanged is called.
        mAdapter = new SimpleMrzDataAdapter(this, 0, mResultItems);
        mrzItemsList.setAdapter(mAdapter);

        Button bSend = findViewById(R.id.bSend);
        bSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, sendData.class);
                intent.putExtra("JsonData", mGJsonString);
                startService(intent);
            }
        });

        Button bCancel = findViewById(R.id.bCancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Button bSettings = findViewById(R.id.bSettings);
        bSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, SettingsActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegistered) {
            unregisterReceiver(br);
            isRegistered = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps repeated resumes from adding the same fields twice.
        mResultItems.clear();
        mResultItems.addAll(DocumentReader.getAllTextFields());



        JSONArray jsonArray = new JSONArray();
        JSONObject payloadObj = new JSONObject();
        try {
            for (int i = 0; i < mResultItems.size(); i++) {
                String textParamText = TranslationUtil.getTextFieldTranslation(this, mResultItems.get(i).fieldType);
                String textValueText = mResultItems.get(i).bufText;
                // Each "^" becomes a line break, so "A^B" is stored and shown as two lines.
                textValueText = textValueText.replace("^", "\n");
                // Each row has the shape {"id": field type, "note": translated label, "value":
                // text}, and the rows go under the "passport" key.
                JSONObject row = new JSONObject();
                row.put("id", mResultItems.get(i).fieldType);
                row.put("note", textParamText);
                row.put("value", textValueText);
                jsonArray.put(row);
            }
            payloadObj.put("passport", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGJsonString = payloadObj.toString();
        Log.d("TAG", "mGJsonString length=" + mGJsonString.length());


        mAdapter.notifyDataSetChanged();

        // With no field of type 250, or no bitmap in it, the view is set to GONE; nothing in this
        // class makes it visible again on a later resume.
        GraphicField graphicField = DocumentReader.getGraphicFieldByType(250);
        if (graphicField != null && graphicField.fileImage != null)
            mrzImgView.setImageBitmap(graphicField.fileImage);
        else
            mrzImgView.setVisibility(View.GONE);
    }
}
