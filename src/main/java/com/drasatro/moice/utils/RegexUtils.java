package com.drasatro.moice.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})+(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    /**
     * Whole groups of four Base64 characters, the last one padded as needed.
     */
    public static boolean isBase64(String input) {
        return input != null && BASE64.matcher(input).matches();
    }
}
