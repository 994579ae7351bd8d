/*
 * Turns a field type code into a display label. The code selects a resource name from a table in
 * EnumStringMapping, and Translate resolves that name against the app's string resources.
 */
package com.ralnevio.sdk.translation;

import android.content.Context;

public class TranslationUtil {
    public static String getTextFieldTranslation(Context context, int textFieldType) {
        // An unknown code returns an empty string, never null. A known code returns the localized
        // text or, failing that, the resource name itself.
        if (EnumStringMapping.eVisualFieldTypeStrings.containsKey(textFieldType)) {
            return Translate(context, EnumStringMapping.eVisualFieldTypeStrings.get(textFieldType));
        } else {
            return "";
        }
    }

    public static String getGraphicFieldTranslation(Context context, int graphicFieldtype) {
        if (EnumStringMapping.eGraphicFieldTypeStrings.containsKey(graphicFieldtype)) {
            return Translate(context, EnumStringMapping.eGraphicFieldTypeStrings.get(graphicFieldtype));
        } else {
            return "";
        }
    }

    // Looks up a string resource by name; falls back to the name itself when none exists
    private static String Translate(Context context, String resName) {
        // 0 is never a valid resource ID, so it marks "not found" both when the lookup fails and
        // when it throws an exception.
        int id = 0;
        try {
            id = context.getResources().getIdentifier(resName, "string",
                    context.getPackageName());
        } catch (Exception ignored) {
        }

        if (id != 0) {
            return context.getResources().getString(id);
        } else {
            return resName;
        }
    }
}
