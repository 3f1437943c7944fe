package com.evveto.mynamerington.mynameringtonemaker;

/**
 * Values shared by the name-ringtone screens: the language code (1 to 8, as in
 * MyRingtone_CreateRingtone.onInit), and the last saved file's name and full path.
 */
public class MyRingtone_Language_utils {
    /**
     * Stays 0 until HomeActivity.onResume sets it.
     */
    public static int languageCode;
    public static String audionamed;
    public static String savedPath;
}
