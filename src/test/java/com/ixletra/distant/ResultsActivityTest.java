/*
 * Builds ResultsActivity under Robolectric after filling DocumentReader's static field lists by
 * hand. It then checks the list rows, the image view, the JSON given to sendData and the two
 * navigation buttons. The lists are shared by every test and by SendDataTest, which also reuses
 * read, so clearReader empties them before each test.
 */
package com.ixletra.distant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletra.distant.services.sendData;
import com.ralnevio.sdk.DocumentReader;
import com.ralnevio.sdk.results.GraphicField;
import com.ralnevio.sdk.results.TextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    @Before
    public void clearReader() {
        DocumentReader.textFields.clear();
        DocumentReader.graphicFields.clear();
    }

    /**
     * Each call appends, so rows appear in call order: two calls with types 8 and 9 give rows 0
     * and 1.
     */
    static void read(int type, String text) {
        TextField field = new TextField();
        field.fieldType = type;
        field.bufText = text;
        DocumentReader.textFields.add(field);
    }

    /**
     * position is a child index, which matches the adapter position only while the list shows from
     * its first row; populateItems must run first.
     */
    static String row(ListView list, int position, int textId) {
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    @Test
    public void listsFieldsByNameAndSendsThemAsJson() {
        read(8, "IVANOV");
        read(9, "IVAN^PETR");
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.mrzItemsList);
        // Until this lays out the rows, the ListView has no children for getChildAt to return.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Surname", row(list, 0, android.R.id.text1));
        assertEquals("IVANOV", row(list, 0, android.R.id.text2));
        assertEquals("Given names", row(list, 1, android.R.id.text1));
        assertEquals("IVAN^PETR", row(list, 1, android.R.id.text2));

        activity.findViewById(R.id.bSend).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(sendData.class.getName(), service.getComponent().getClassName());
        // Each entry carries the numeric type, the translated name and the value. The caret in
        // IVAN^PETR reaches the JSON as a newline escape, though the row above still shows the
        // caret.
        assertEquals("{\"passport\":[{\"id\":8,\"note\":\"Surname\",\"value\":\"IVANOV\"},"
                        + "{\"id\":9,\"note\":\"Given names\",\"value\":\"IVAN\\nPETR\"}]}",
                service.getStringExtra("JsonData"));
        // No logged message may contain a field value, so every log line is checked for the
        // surname.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("IVANOV"));
    }

    @Test
    public void showsTheMrzImageOnlyWhenTheReaderHasOne() {
        ImageView none = Robolectric.buildActivity(ResultsActivity.class).setup().get().findViewById(R.id.mrzImgView);
        assertEquals(View.GONE, none.getVisibility());

        // A graphic field of type 250 makes the view visible, and assertSame checks that the view
        // shows that very bitmap object.
        GraphicField graphic = new GraphicField();
        graphic.fieldType = 250;
        graphic.fileImage = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        DocumentReader.graphicFields.add(graphic);
        ImageView shown = Robolectric.buildActivity(ResultsActivity.class).setup().get().findViewById(R.id.mrzImgView);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertSame(graphic.fileImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void unmappedTypeHasAnEmptyName() {
        // Type 45 gets an empty name from the translation, yet its row still shows the value.
        read(45, "X");
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mrzItemsList);
        shadowOf(list).populateItems();
        assertEquals("", row(list, 0, android.R.id.text1));
        assertEquals("X", row(list, 0, android.R.id.text2));
    }

    @Test
    public void cancelFinishesAndSettingsOpensSettings() {
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();

        // Settings is checked before cancel, because the cancel click finishes the activity.
        activity.findViewById(R.id.bSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.bCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
