package com.ralnevio.sdk;

import com.ralnevio.sdk.results.GraphicField;
import com.ralnevio.sdk.results.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the document reader SDK's reader. The real one drives the camera and a native
 * recogniser, which are not rebuilt here: this one only holds the last document read, in two lists
 * that stand for the camera's reading and that whoever plays the camera fills.
 */
public class DocumentReader {

    public static final List<TextField> textFields = new ArrayList<>();
    public static final List<GraphicField> graphicFields = new ArrayList<>();

    public static List<TextField> getAllTextFields() {
        return textFields;
    }

    // The graphic field of that type, or null when the document has none.
    public static GraphicField getGraphicFieldByType(int type) {
        for (GraphicField field : graphicFields) {
            if (field.fieldType == type)
                return field;
        }
        return null;
    }
}
