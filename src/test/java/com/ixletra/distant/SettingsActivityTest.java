/*
 * Tests SettingsActivity's login and reset against a MockWebServer. The activity answers taps on
 * another thread and ends with a toast, so clickAndWaitForToast idles the main looper until the
 * toast count grows. typeLoginForOwnServer fills phone and code, picks spinner position 2, which
 * shows the host field, and types the mock server's host and port. The tests check what lands
 * under phone, code, host, server, AUTH and server_first, and which views show before and after
 * authorisation.
 */
package com.ixletra.distant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    // eThost is left out: the spinner's own choice decides whether it shows.
    private static final int[] FORM = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.eTView, R.id.eTcode,
            R.id.spinner_activ, R.id.bAuth};

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private String hostPort;

    @Before
    public void setUp() throws Exception {
        server.start();
        hostPort = server.getHostName() + ":" + server.getPort();
        // A fixed device id lets the posted form be compared in full.
        MainActivity.saveText(app, "hdevice", "device-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks and waits until the request thread has posted its result, which shows a toast.
    private void clickAndWaitForToast(SettingsActivity activity, int id) throws Exception {
        // Counting from the current total means toasts from earlier steps do not end the wait.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        // The loop gives up after ten seconds, and the assert then fails instead of the test
        // hanging; each 20 ms pause gives the request thread time to post.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static String form(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8.name());
    }

    /**
     * The failure message is the view's resource entry name, so a failed check names the view.
     */
    private static void assertShown(SettingsActivity activity, int visibility, int... ids) {
        for (int id : ids)
            assertEquals(activity.getResources().getResourceEntryName(id), visibility,
                    activity.findViewById(id).getVisibility());
    }

    private SettingsActivity typeLoginForOwnServer() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.eTView)).setText("79001234567");
        ((EditText) activity.findViewById(R.id.eTcode)).setText("1234");
        ((Spinner) activity.findViewById(R.id.spinner_activ)).setSelection(2);
        // The idle lets the spinner's selection handler run, and the host field shows only after
        // it, so it is typed afterwards.
        idle();
        ((EditText) activity.findViewById(R.id.eThost)).setText(hostPort);
        return activity;
    }

    @Test
    public void authorisesAgainstTheOwnServer() throws Exception {
        SettingsActivity activity = typeLoginForOwnServer();
        // The three values are already in preferences before any button is tapped.
        assertEquals("79001234567", MainActivity.loadText(app, "phone"));
        assertEquals("1234", MainActivity.loadText(app, "code"));
        assertEquals(hostPort, MainActivity.loadText(app, "host"));
        assertShown(activity, View.VISIBLE, R.id.eThost);

        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"auth\":1,\"web\":\"http://" + hostPort + "\",\"msg\":\"Device authorised\"}"));
        clickAndWaitForToast(activity, R.id.bAuth);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/android/2/post/passport.php", request.getPath());
        // push_id was never stored and so is posted empty; the whole form, in this order, is
        // compared.
        assertEquals("hdevice=device-1&phone=79001234567&code=1234&push_id=&package=com.ixletra.distant",
                form(request));
        assertEquals("Device authorised", ShadowToast.getTextOfLatestToast());
        // Code 0 stores the reply's auth under AUTH and its web under server, hides the login form
        // and the host field, and leaves only bClear.
        assertEquals("1", MainActivity.loadText(app, "AUTH"));
        assertEquals("http://" + hostPort, MainActivity.loadText(app, "server"));
        assertShown(activity, View.GONE, FORM);
        assertShown(activity, View.GONE, R.id.eThost);
        assertShown(activity, View.VISIBLE, R.id.bClear);

        // The reset works on the same screen, without reopening it.
        MainActivity.saveText(app, "server_first", "http://" + hostPort);
        // Code 2 is the reply that clears authorisation, setting AUTH to '0'.
        server.enqueue(new MockResponse().setBody("{\"code\":2,\"msg\":\"Device removed\"}"));
        clickAndWaitForToast(activity, R.id.bClear);
        assertEquals("Авторизация сброшена", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MainActivity.loadText(app, "AUTH"));
    }

    @Test
    public void restoresTheStoredFormAndHidesHostForOtherServers() {
        MainActivity.saveText(app, "phone", "79001234567");
        MainActivity.saveText(app, "code", "1234");
        MainActivity.saveText(app, "host", hostPort);
        // Here server holds the spinner position, which restores selection 2 and, with it, the
        // host field.
        MainActivity.saveText(app, "server", "2");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();

        assertEquals("79001234567", ((EditText) activity.findViewById(R.id.eTView)).getText().toString());
        assertEquals("1234", ((EditText) activity.findViewById(R.id.eTcode)).getText().toString());
        assertEquals(hostPort, ((EditText) activity.findViewById(R.id.eThost)).getText().toString());
        Spinner spinner = activity.findViewById(R.id.spinner_activ);
        assertEquals(2, spinner.getSelectedItemPosition());
        assertShown(activity, View.VISIBLE, R.id.eThost);

        // Choosing position 1 stores '1' under server and hides the host field.
        spinner.setSelection(1);
        idle();
        assertEquals("1", MainActivity.loadText(app, "server"));
        assertShown(activity, View.GONE, R.id.eThost);
    }

    @Test
    public void rejectedLoginKeepsTheFormAndNoAnswerStoresNothing() throws Exception {
        SettingsActivity activity = typeLoginForOwnServer();
        // Code 1 shows the reply's msg but leaves AUTH '0', server empty, and the whole form, host
        // field included, on screen.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"Wrong phone or code\"}"));
        clickAndWaitForToast(activity, R.id.bAuth);
        assertEquals("Wrong phone or code", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MainActivity.loadText(app, "AUTH"));
        assertEquals("", MainActivity.loadText(app, "server"));
        assertEquals("79001234567", MainActivity.loadText(app, "phone"));
        assertShown(activity, View.VISIBLE, FORM);
        assertShown(activity, View.VISIBLE, R.id.eThost);
        assertShown(activity, View.GONE, R.id.bClear);

        activity = typeLoginForOwnServer();
        // A body that is not JSON changes nothing stored: AUTH stays '0', server keeps the spinner
        // position '2' and host keeps the address.
        server.enqueue(new MockResponse().setBody("not json"));
        clickAndWaitForToast(activity, R.id.bAuth);
        assertEquals("0", MainActivity.loadText(app, "AUTH"));
        assertEquals("2", MainActivity.loadText(app, "server"));
        assertEquals(hostPort, MainActivity.loadText(app, "host"));

        // An empty body gives the generic error toast.
        server.enqueue(new MockResponse().setBody(""));
        clickAndWaitForToast(activity, R.id.bAuth);
        assertEquals("Неизвестная ошибка", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MainActivity.loadText(app, "AUTH"));

        // A host that is no valid address ends the same way.
        ((EditText) activity.findViewById(R.id.eThost)).setText("my server");
        clickAndWaitForToast(activity, R.id.bAuth);
        assertEquals("Неизвестная ошибка", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetGoesToTheFirstServerAndBringsTheFormBack() throws Exception {
        String web = server.url("/").toString().replaceAll("/$", "");
        MainActivity.saveText(app, "AUTH", "1");
        MainActivity.saveText(app, "server", web);
        MainActivity.saveText(app, "server_first", web);
        // With AUTH '1' the activity opens already authorised: the form is hidden and bClear is
        // shown.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertShown(activity, View.GONE, FORM);
        assertShown(activity, View.VISIBLE, R.id.bClear);

        // Code 0 on a reset does not reset: AUTH stays '1', but server takes the reply's web.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"web\":\"http://other\",\"msg\":\"Busy\"}"));
        clickAndWaitForToast(activity, R.id.bClear);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/android/2/post/passport.php", request.getPath());
        // A reset posts hdevice first, then del=1.
        assertTrue(form(request).startsWith("hdevice=device-1&del=1&"));
        assertEquals("1", MainActivity.loadText(app, "AUTH"));
        assertEquals("http://other", MainActivity.loadText(app, "server"));

        // An empty reply gives the generic error and leaves AUTH '1'.
        server.enqueue(new MockResponse().setBody(""));
        clickAndWaitForToast(activity, R.id.bClear);
        assertEquals("Неизвестная ошибка", ShadowToast.getTextOfLatestToast());
        assertEquals("1", MainActivity.loadText(app, "AUTH"));

        // Code 2 ends the reset: AUTH becomes '0', server_first is cleared, the form returns and
        // bClear hides.
        server.enqueue(new MockResponse().setBody("{\"code\":2,\"msg\":\"Device removed\"}"));
        clickAndWaitForToast(activity, R.id.bClear);
        assertEquals("Авторизация сброшена", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MainActivity.loadText(app, "AUTH"));
        assertEquals("", MainActivity.loadText(app, "server_first"));
        assertShown(activity, View.VISIBLE, FORM);
        assertShown(activity, View.GONE, R.id.bClear);
    }
}
