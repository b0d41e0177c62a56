/*
 * Checks text against an email pattern.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import java.util.regex.Pattern;

public class RegExpValidatorUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String str) {
        return EMAIL.matcher(str).matches();
    }
}
