/*
 * Holds one cell's text and style. A new cell starts with empty text, size 14, not bold, italic,
 * underlined or struck through, black text on a white fill and the first offered typeface.
 */
package com.ex.excel.entity;

import jxl.format.Colour;

/**
 * One cell of ExcelTable: its text and the styles that are drawn and written to the .xls file.
 */
public class ExcelModel {
    private String content = "";
    private int textSize = 14;
    private boolean bold;
    private boolean italic;
    private boolean underlineText;
    private boolean strikeThruText;
    /**
     * jxl Colour constants rather than Android ints; ColorAdapter turns one into RGB through its
     * default red, green and blue.
     */
    private Colour textColor = Colour.BLACK;
    private Colour bgColor = Colour.WHITE;
    /**
     * Takes the shared first instance. TypefaceModel does not override equals, so a
     * TypefaceAdapter built from the same list finds this value at position 0 by identity.
     */
    private TypefaceModel textTypeface = TypefaceModel.getTypefaces().get(0);

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderlineText() {
        return underlineText;
    }

    public void setUnderlineText(boolean underlineText) {
        this.underlineText = underlineText;
    }

    public boolean isStrikeThruText() {
        return strikeThruText;
    }

    public void setStrikeThruText(boolean strikeThruText) {
        this.strikeThruText = strikeThruText;
    }

    public Colour getTextColor() {
        return textColor;
    }

    public void setTextColor(Colour textColor) {
        this.textColor = textColor;
    }

    public Colour getBgColor() {
        return bgColor;
    }

    public void setBgColor(Colour bgColor) {
        this.bgColor = bgColor;
    }

    public TypefaceModel getTextTypeface() {
        return textTypeface;
    }

    public void setTextTypeface(TypefaceModel textTypeface) {
        this.textTypeface = textTypeface;
    }
}
