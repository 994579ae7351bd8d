/*
 * Drives the send path against a MockWebServer. setUp stores one field, a fixed device id and the
 * mock server's address, then opens ResultsActivity; send taps Send and runs the started sendData
 * itself. The tests check the posted form, the dialog raised by the reply, and that every failure
 * still broadcasts tip -1.
 */
package com.ixletra.distant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixletra.distant.services.sendData;
import com.ralnevio.sdk.DocumentReader;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SendDataTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private ResultsActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        DocumentReader.textFields.clear();
        DocumentReader.graphicFields.clear();
        ResultsActivityTest.read(8, "IVANOV");
        MainActivity.saveText(app, "hdevice", "device-1");
        // server.url("/") ends in a slash; stripping it makes the service's appended path start
        // with a single slash, which the path check relies on.
        MainActivity.saveText(app, "server", server.url("/").toString().replaceAll("/$", ""));
        activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // Taps Send and runs the service that the tap started, as the system would.
    private Intent send() {
        activity.findViewById(R.id.bSend).performClick();
        // Taking the started service out of the queue means each send runs only the service its
        // own tap started.
        Intent intent = shadowOf(app).getNextStartedService();
        // handleIntent runs the request on the test thread, so the reply is in before the idle
        // lets ResultsActivity's receiver show its dialog.
        Robolectric.buildIntentService(sendData.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    @Test
    public void sendPostsThePayloadAndShowsTheServerAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"Received 1 fields\"}"));
        Intent intent = send();

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/android/2/post/passport.php", request.getPath());
        // The body is form-encoded, so it is decoded before the JSON is compared with the extra.
        String form = URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8.name());
        assertTrue(form, form.contains("hdevice=device-1&"));
        // The trailing & checks that another field follows, so the value ends exactly there.
        assertTrue(form, form.contains("json=" + intent.getStringExtra("JsonData") + "&"));
        assertTrue(form, form.contains("package=com.ixletra.distant"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Code 0 becomes tip 5, whose dialog carries this title and the reply's msg.
        assertEquals("Ответ сервера", shadowOf(dialog).getTitle());
        assertEquals("Received 1 fields", shadowOf(dialog).getMessage());

        // Other apps can't raise these dialogs.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
            if (receiver.intentFilter.hasAction(ResultsActivity.SOMETHING_HAPPENED))
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void rejectedSendShowsAnErrorWhoseOkOpensSettings() {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"Device is not authorised\"}"));
        send();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Произошла ошибка", shadowOf(dialog).getTitle());
        assertEquals("Device is not authorised", shadowOf(dialog).getMessage());
        // The idle runs anything the OK handler posted before the started activity is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyReplyNoBackendOrNoAddressEndInTipMinusOne() throws Exception {
        // Three failures come in turn. First, an empty body, which leaves code at -100. Second, a
        // stopped server, whose connection error is caught. Third, server '2', which makes no
        // valid URL and throws while the request is built.
        server.enqueue(new MockResponse().setBody(""));
        send();
        server.shutdown();
        send();
        // Before authorisation "server" holds a spinner position, not an address.
        MainActivity.saveText(app, "server", "2");
        send();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The broadcast comes after the try, so each of the three sends broadcasts exactly once.
        assertEquals(3, broadcasts.size());
        for (Intent answer : broadcasts) {
            assertEquals(ResultsActivity.SOMETHING_HAPPENED, answer.getAction());
            assertEquals(-1, answer.getIntExtra("tip", 0));
        }
    }
}
