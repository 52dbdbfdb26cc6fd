package com.ex.excel.entity;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.List;

/**
 * A typeface a cell can take: the font name written to the .xls file and the typeface the table
 * draws it with. The same instances are shared, so models compare by identity.
 */
public class TypefaceModel {
    private static List<TypefaceModel> typefaces;

    private final String name;
    private final Typeface typeface;

    public TypefaceModel(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /** Every typeface offered; the first is the default of a new cell. */
    public static List<TypefaceModel> getTypefaces() {
        if (typefaces == null) {
            typefaces = Arrays.asList(
                    new TypefaceModel("Arial", Typeface.SANS_SERIF),
                    new TypefaceModel("Times New Roman", Typeface.SERIF),
                    new TypefaceModel("Courier New", Typeface.MONOSPACE),
                    new TypefaceModel("Arial Narrow", Typeface.create("sans-serif-condensed", Typeface.NORMAL)));
        }
        return typefaces;
    }

    /** The typeface of a font name read from a file; an unknown name gives the default. */
    public static TypefaceModel forName(String name) {
        for (TypefaceModel model : getTypefaces()) {
            if (model.name.equalsIgnoreCase(name)) {
                return model;
            }
        }
        return getTypefaces().get(0);
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
