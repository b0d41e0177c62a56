/*
 * Turns raw measurement numbers and the Chinese labels from HTTransferConstant into display
 * values. The two formatData overloads round to a given number of decimal places with half-up
 * rounding through BigDecimal. getStateStr and getBodyTypeStr map labels to localized resource
 * strings through the passed Context. All methods are static and keep no state; the Context must
 * be non-null because every path of the two mapping methods calls getString on it.
 */
package com.solrorix.fsrank.healthyfatscale.transfer;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.R;

import java.math.BigDecimal;

public class TransferUtils {
    
    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up acts on that: 2.675 is
     * stored just below itself and formatData(2.675, 2) gives 2.67. A negative precise rounds left
     * of the point, so 52.6 with -1 gives 50.0; NaN or infinity makes the constructor throw
     * NumberFormatException.
     */
    public static double formatData(double input,int precise){
        BigDecimal bigDecimal = new BigDecimal(input);
        return bigDecimal.setScale(precise,BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
    
    /**
     * Parses to float first, so rounding acts on the float's binary value: "52.65" becomes
     * 52.650001525... and formatData("52.65", 1) gives 52.7. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException.
     */
    public static float formatData(String input,int precise){
        float data = Float.valueOf(input);
        return new BigDecimal(data)
                .setScale(precise,BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public static String getStateStr(Context context, String measureState) {
        // Needed because a switch on a null String throws NullPointerException.
        if (measureState == null) {
            return context.getString(R.string.unknown);
        }
        // Matching uses String.equals, so only exact label text matches; any other text,
        // STATE_UNKNOWN included, falls to default.
        switch (measureState) {
            case HTTransferConstant.ALERT:
                return context.getString(R.string.alter);
            case HTTransferConstant.INSUFFICIENT:
                return context.getString(R.string.insufficient);
            case HTTransferConstant.EXCELLENT:
                return context.getString(R.string.superior);
            case HTTransferConstant.DANGER:
                return context.getString(R.string.danger);
            case HTTransferConstant.THINNER:
                return context.getString(R.string.slim);
            // NORMAL and STANDARD both give R.string.standard, just as THINNER and THIN share slim
            // and NORMAL_1 and REACH_STANDARD share normal.
            case HTTransferConstant.NORMAL:
                return context.getString(R.string.standard);
            case HTTransferConstant.STANDARD:
                return context.getString(R.string.standard);
            case HTTransferConstant.OVER_WEIGHT:
                return context.getString(R.string.overWeight);
            case HTTransferConstant.OBESITY:
                return context.getString(R.string.obesity);
            case HTTransferConstant.THIN:
                return context.getString(R.string.slim);
            case HTTransferConstant.NORMAL_1:
                return context.getString(R.string.normal);
            case HTTransferConstant.ELEVATION:
                return context.getString(R.string.overHeight);
            case HTTransferConstant.HIGH:
                return context.getString(R.string.high);
            case HTTransferConstant.LOW:
                return context.getString(R.string.lower);
            case HTTransferConstant.REACH_STANDARD:
                return context.getString(R.string.normal);
            default:
                return context.getString(R.string.unknown);
        }
    }

    /**
     * Same null guard as getStateStr; the switch has no default, so unmatched labels leave it and
     * reach the final return.
     */
    public static String getBodyTypeStr(Context context, String bodyType) {
        if (bodyType == null) {
            return context.getString(R.string.bodyUndefine);
        }
        switch (bodyType) {
            case HTTransferConstant.BODY_TYPE_FAT_MUSCLE:
                return context.getString(R.string.bodyLittleMuscle);
            case HTTransferConstant.BODY_TYPE_LACK_OF_EXERCISE:
                return context.getString(R.string.bodyLittleExercise);
            case HTTransferConstant.BODY_TYPE_MUSCLE_FAT:
                return context.getString(R.string.bodyMoreMuscle);
            case HTTransferConstant.BODY_TYPE_MUSCULAR:
                return context.getString(R.string.bodyMoreMusle);
            case HTTransferConstant.BODY_TYPE_OBES_FAT:
                return context.getString(R.string.bodyMoreObsity);
            case HTTransferConstant.BODY_TYPE_STANDARD:
                return context.getString(R.string.bodyStandard);
            case HTTransferConstant.BODY_TYPE_STANDARD_MUSCLE:
                return context.getString(R.string.bodyStandardMuscle);
            case HTTransferConstant.BODY_TYPE_THIN:
                return context.getString(R.string.bodySlim);
            case HTTransferConstant.BODY_TYPE_THIN_MUSCLE:
                return context.getString(R.string.bodySlimMusle);
            // BODY_TYPE_UNKNOWN, null and any unrecognised text all end with the same bodyUndefine
            // string.
            case HTTransferConstant.BODY_TYPE_UNKNOWN:
                return context.getString(R.string.bodyUndefine);
        }
        return context.getString(R.string.bodyUndefine);
    }
}
