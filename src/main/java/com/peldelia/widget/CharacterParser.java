package com.peldelia.widget;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in pinyin (plain ASCII letters), so brand names can be sorted and
 * grouped by their first letter.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        return toPinyin.transliterate(chs).replace(" ", "");
    }
}
