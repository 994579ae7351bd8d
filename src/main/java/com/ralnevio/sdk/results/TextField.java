/*
 * Plain holder with public fields for one text result: a type code, its text and two int values.
 */
package com.ralnevio.sdk.results;

public class TextField {

    public int fieldType;
    public String bufText;
    public int validity;
    public int reserved2;

}
