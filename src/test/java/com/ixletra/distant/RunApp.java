/*
 * Runs the app for manual use. run loads TextFields from the fields property, starts the launcher
 * intent and loops over console commands, each acting on the top activity or the latest dialog.
 * After each command, settleAndShow advances the main looper, pending services, activity starts
 * and finishing activities until a pass changes nothing, and show prints the top screen. The stack
 * of ActivityControllers is the back stack: its head is the screen commands act on, and the loop
 * ends once it is empty.
 */
package com.ixletra.distant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnevio.sdk.DocumentReader;
import com.ralnevio.sdk.results.TextField;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher in Robolectric and lets a person use it from the console: it
 * prints each screen, takes commands from standard input, and plays the system's part (starting
 * the activities and services that the app asks for). The document reader stand-in is filled from
 * the system property "fields", e.g. -Dfields='8=IVANOV;9=IVAN^PETR'. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    private static final String HELP = "Commands: type ID TEXT | choose ID POSITION | tap ID | ok | back"
            + " | set KEY VALUE | show | quit";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the visible activity; start pushes, and settleAndShow removes any finishing
     * controller wherever it sits.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Count of toasts already printed, so show prints each new toast only once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Splitting '8=IVANOV;9=IVAN^PETR' gives two pairs, read as types 8 and 9. An unset
        // property gives one empty pair, which has no '=' and is skipped.
        for (String pair : System.getProperty("fields", "").split(";")) {
            if (pair.contains("=")) {
                TextField field = new TextField();
                // A non-numeric id throws NumberFormatException here, before the app starts. The
                // value keeps everything after the first '=', including any later '='.
                field.fieldType = Integer.parseInt(pair.substring(0, pair.indexOf('=')).trim());
                field.bufText = pair.substring(pair.indexOf('=') + 1);
                DocumentReader.textFields.add(field);
            }
        }
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println(HELP);
        settleAndShow();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            // The limit of 3 keeps everything after the second space in words[2], so 'type eThost
            // my server' types 'my server'.
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty())
                continue;
            if (words[0].equals("quit"))
                break;
            // A missing or malformed argument only prints the exception; the screen is still
            // settled and printed again.
            try {
                command(words);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settleAndShow();
        }
    }

    private void command(String[] words) {
        Activity top = stack.peek().get();
        // ShadowAlertDialog keeps returning the latest dialog after it is dismissed, which is why
        // ok and back test isShowing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        switch (words[0]) {
            case "type":
                ((EditText) view(top, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "choose":
                ((Spinner) view(top, words[1])).setSelection(Integer.parseInt(words[2]));
                break;
            case "tap":
                view(top, words[1]).performClick();
                break;
            case "ok":
                if (dialog == null || !dialog.isShowing())
                    throw new IllegalStateException("no dialog is open");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                break;
            case "back":
                // back closes an open dialog first, as the back key would, and reaches the
                // activity only when no dialog is showing.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                else
                    top.onBackPressed();
                break;
            case "set":
                // set writes straight to the settings preferences, so a run can change values such
                // as server without using the screens.
                MainActivity.saveText(app, words[1], words.length > 2 ? words[2] : "");
                break;
            case "show":
                break;
            default:
                System.out.println(HELP);
        }
    }

    private View view(Activity activity, String name) {
        // Names are resource entry names, as show prints them. A view that is not shown is
        // refused, because a user could not reach it.
        View view = activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        if (view == null || !view.isShown())
            throw new IllegalArgumentException("no view " + name + " on this screen");
        return view;
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Only a live top is paused and stopped; a finishing one is left to settleAndShow, which
        // stops and destroys it.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing())
            stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    // Waits for the app's own request threads, then runs what they posted, the services and the
    // activities that were started, and closes finished activities, until nothing is left to do.
    private void settleAndShow() throws Exception {
        boolean busy = true;
        while (busy) {
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Threads named Thread-N carry the default name of a plain new Thread, which is
                // how the app's request threads are found. Each is joined for at most 15 seconds.
                if (thread.getName().matches("Thread-\\d+"))
                    thread.join(15000);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                // The service runs to completion on this thread, and the idle after it runs
                // whatever its work posted to the main thread.
                Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
                shadowOf(Looper.getMainLooper()).idle();
                // Any service, start or finish may trigger more, so the outer loop repeats until a
                // pass finds nothing.
                busy = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                start(intent);
                busy = true;
            }
            for (ActivityController<? extends Activity> controller : stack.toArray(new ActivityController[0])) {
                if (controller.get().isFinishing()) {
                    // Only the top was resumed, so only it needs pausing. When it goes, the one
                    // below becomes top and is restarted and resumed, as on returning to it.
                    boolean wasTop = controller == stack.peek();
                    if (wasTop)
                        controller.pause();
                    controller.stop().destroy();
                    stack.remove(controller);
                    if (wasTop && !stack.isEmpty())
                        stack.peek().restart().resume();
                    busy = true;
                }
            }
        }
        show();
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("== The app has closed.");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.findViewById(android.R.id.content), "  ");
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [ok]");
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Names are printed only for ids above 0x7f000000, the app's own resources; framework ids
        // such as android.R.id.content print without a name.
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
        // EditText and Button are TextViews, and Spinner and ListView are ViewGroups, so the more
        // specific checks must come first.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++)
                items.append(i == 0 ? "" : " | ").append(i).append(' ').append(spinner.getItemAtPosition(i));
            System.out.println(indent + id + "<" + spinner.getSelectedItem() + ">  (" + items + ")");
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            System.out.println(indent + id + list.getCount() + " rows");
            for (int i = 0; i < list.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                // Rows are built from the adapter with no view to reuse rather than read from
                // laid-out children, so every row prints even if the list was never laid out.
                collectTexts(list.getAdapter().getView(i, null, list), row);
                System.out.println(indent + "  " + row);
            }
        } else if (view instanceof EditText) {
            System.out.println(indent + id + "[" + ((EditText) view).getText() + "]"
                    + (((EditText) view).getHint() != null ? "  (" + ((EditText) view).getHint() + ")" : ""));
        } else if (view instanceof Button) {
            System.out.println(indent + id + "(" + ((Button) view).getText() + ")");
        } else if (view instanceof TextView) {
            System.out.println(indent + id + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null)
                System.out.println(indent + id + "image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // The texts in a row are joined with ': ', so a two-line row prints as 'Surname:
            // IVANOV'.
            out.append(out.length() == 0 ? "" : ": ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
