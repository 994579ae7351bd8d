/*
 * Plain holder with public fields for one image result: a type code, four rectangle edges, a
 * length, a format string, a name and an Android Bitmap.
 */
package com.ralnevio.sdk.results;

import android.graphics.Bitmap;

public class GraphicField {

    public int fieldType;
    public int fieldRectLeft;
    public int fieldRectTop;
    public int fieldRectRight;
    public int fieldRectBottom;
    public int fileImageLength;
    public String fileImageFormat;
    public String fieldName;
    public Bitmap fileImage;

}
