/*
 * Shows each TextField as a two-line list row: the top line holds the name TranslationUtil gives
 * for the field's type, and the bottom line holds its bufText unchanged.
 */
package com.ixletra.distant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.sdk.results.TextField;
import com.ralnevio.sdk.translation.TranslationUtil;

import java.util.List;

/**
 * One row per text field: its translated name above its value.
 */
public class SimpleMrzDataAdapter extends ArrayAdapter<TextField> {

    public SimpleMrzDataAdapter(Context context, int resource, List<TextField> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back for reuse already holds both text views, so a new row is inflated only
        // when the list offers none.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);

        // getItem reads from the list given to the constructor, so position must be below its
        // size.
        TextField field = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(TranslationUtil.getTextFieldTranslation(getContext(), field.fieldType));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(field.bufText);
        return convertView;
    }
}
