package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * Badge background for a grade text as TransferUtils.getStateStr gives it (localized), from low
 * through standard to high and danger.
 */
public class DataStandardIndex {

    private static boolean is(String grade, Context context, int... texts) {
        for (int text : texts) {
            if (context.getString(text).equals(grade)) return true;
        }
        return false;
    }

    /** The third argument is false at every caller; no other badge set exists. */
    public static int getBackgroundByDetail(String grade, Context context, boolean unused) {
        if (is(grade, context, R.string.slim, R.string.lower, R.string.insufficient)) return R.drawable.bg_grade_low;
        if (is(grade, context, R.string.standard, R.string.normal, R.string.superior)) return R.drawable.bg_grade_normal;
        if (is(grade, context, R.string.alter, R.string.overHeight)) return R.drawable.bg_grade_high;
        if (is(grade, context, R.string.overWeight, R.string.high)) return R.drawable.bg_grade_over;
        if (is(grade, context, R.string.obesity, R.string.danger)) return R.drawable.bg_grade_danger;
        return R.drawable.bg_grade_unknown;
    }

    /** Body fat's five bands: slim, standard, alert, overweight, obese. */
    public static int getBackgroundByDetailFat(String grade, Context context) {
        return getBackgroundByDetail(grade, context, false);
    }
}
