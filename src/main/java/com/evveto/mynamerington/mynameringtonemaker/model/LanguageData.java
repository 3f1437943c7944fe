/*
 * Holds one selectable language: the name shown in the picker list, a boolean flag and the code
 * that the adapter saves when the row's button is tapped.
 */
package com.evveto.mynamerington.mynameringtonemaker.model;

public class LanguageData {
    public String LanguageName;
    public boolean Languageset;
    public String Language_code;

    public LanguageData(String LanguageName, boolean languageset, String Language_code) {
        this.LanguageName = LanguageName;
        Languageset = languageset;
        this.Language_code = Language_code;

    }

    public String getLanguageName() {
        return LanguageName;
    }

    public boolean getLanguageSet() {
        return Languageset;
    }

    public String getLanguageCode() {
        return Language_code;
    }
}
