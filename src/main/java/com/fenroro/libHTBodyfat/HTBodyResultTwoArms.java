/*
 * Computes body-composition results from the basic info and the two-arms impedance by calling into
 * the native Bodyfat_SDK library. getBodyfatWithBasicInfo first hands the personal data to the
 * native side, then passes the impedance, which yields an error bitmask. Only after that does it
 * read back each metric and threshold list into the inherited result fields. When the mask is
 * nonzero, the impedance-based metrics are zeroed instead. BMI and ideal weight are kept unless
 * the height or weight bit is set.
 */
package com.fenroro.libHTBodyfat;

import java.util.Hashtable;

public class HTBodyResultTwoArms extends HTBodyResult {
    static {
        System.loadLibrary("Bodyfat_SDK");
    }

    private native int native_checkbody(double WeightKg, double HeightCm, int age, int Sex);

    /**
     * Returns an error bitmask built from the HTBodyBasicInfo Error flags, with 0 meaning the
     * calculation succeeded.
     */
    private native int native_getbodyfat(int Z, boolean islong);

    private native double native_bodyfat_percentage();
    private native double native_water_percentage();
    private native double native_bmi();
    private native double native_muscle_kg();
    private native double native_bone_kg();
    private native int native_vfal();
    public native int native_bmr();
    private native int native_body_age();
    private native double native_protein_percentage();
    private native int native_body_type();
    private native int native_body_score();
    private native double native_muscle_percentage();
    private native double native_bodyfat_kg();
    private native double native_ideal_weight();

    private native double[] native_bmi_ratinglist();
    public native int[]  native_bmr_ratinglist();
    private native double[]  native_bodyfat_ratinglist();
    private native double[]  native_bone_ratinglist();
    private native double[]  native_muscle_ratinglist();
    private native int[]  native_vfal_ratinglist();
    private native double[]  native_water_ratinglist();
    private native double[]  native_protein_ratinglist();
    private native double        native_z_twoarms();

    /**
     * Refreshed from the native side at the end of every calculation, whether it succeeded or not.
     */
    public double htZTwoArms;

    @Override
    public int getBodyfatWithBasicInfo(HTBodyBasicInfo bodyBasicInfo) {
        native_checkbody(bodyBasicInfo.htWeightKg, bodyBasicInfo.htHeightCm, bodyBasicInfo.htAge, bodyBasicInfo.htSex);
        int errorType = native_getbodyfat(bodyBasicInfo.htTwoArmsImpedance, true);

        if (errorType == HTBodyBasicInfo.ErrorNone) {
            htBodyfatPercentage = native_bodyfat_percentage();
            htWaterPercentage = native_water_percentage();
            htBoneKg = native_bone_kg();
            htMuscleKg = native_muscle_kg();

            htVFAL = native_vfal();
            htBMR = native_bmr();

            htBMI = native_bmi();
            htIdealWeightKg = native_ideal_weight(); // 标准体重

            htBodyAge = native_body_age();
            htProteinPercentage = native_protein_percentage();

            // Each native threshold array is read by position and stored as text under its key,
            // e.g. a threshold of 18.5 is stored as "18.5"; the arrays must hold at least as many
            // entries as keys read.
            double bmiratinglist[];
            bmiratinglist = native_bmi_ratinglist();
            htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelA, String.valueOf(bmiratinglist[0]));
            htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelB, String.valueOf(bmiratinglist[1]));
            htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelC, String.valueOf(bmiratinglist[2]));

            int bmrratinglist[];
            bmrratinglist = native_bmr_ratinglist();
            // The BMR list gets a fresh map with a single threshold. The other lists put into
            // their existing maps, and the keys are the same constants on every call, so a later
            // success overwrites the earlier values.
            htBMRRatingList = new Hashtable<>();
            htBMRRatingList.put(HTBodyBasicInfo.Standard1LevelA, String.valueOf(bmrratinglist[0]));

            double bodyfatratinglist[] = native_bodyfat_ratinglist();
            htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelA, String.valueOf(bodyfatratinglist[0]));
            htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelB, String.valueOf(bodyfatratinglist[1]));
            htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelC, String.valueOf(bodyfatratinglist[2]));
            htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelD, String.valueOf(bodyfatratinglist[3]));

            double boneratinglist[] = native_bone_ratinglist();
            htBoneRatingList.put(HTBodyBasicInfo.Standard2aLevelA, String.valueOf(boneratinglist[0]));
            htBoneRatingList.put(HTBodyBasicInfo.Standard2aLevelB, String.valueOf(boneratinglist[1]));

            double muscleratinglist[] = native_muscle_ratinglist();
            htMuscleRatingList.put(HTBodyBasicInfo.Standard2aLevelA, String.valueOf(muscleratinglist[0]));
            htMuscleRatingList.put(HTBodyBasicInfo.Standard2aLevelB, String.valueOf(muscleratinglist[1]));

            int vfalratinglist[] = native_vfal_ratinglist();
            htVFALRatingList.put(HTBodyBasicInfo.Standard2bLevelA, String.valueOf(vfalratinglist[0]));
            htVFALRatingList.put(HTBodyBasicInfo.Standard2bLevelB, String.valueOf(vfalratinglist[1]));

            double waterratinglist[] = native_water_ratinglist();
            htWaterRatingList.put(HTBodyBasicInfo.Standard2aLevelA, String.valueOf(waterratinglist[0]));
            htWaterRatingList.put(HTBodyBasicInfo.Standard2aLevelB, String.valueOf(waterratinglist[1]));

            double proteinratinglist[] = native_protein_ratinglist();
            htProteinRatingList.put(HTBodyBasicInfo.Standard2aLevelA, String.valueOf(proteinratinglist[0]));
            htProteinRatingList.put(HTBodyBasicInfo.Standard2aLevelB, String.valueOf(proteinratinglist[1]));

            htBodyType = native_body_type();
            htBodyScore = native_body_score();
            htMusclePercentage = native_muscle_percentage();
            htBodyfatKg = native_bodyfat_kg();
        } else {
            // BMI and ideal weight depend only on height and weight, so they survive other errors;
            // e.g. an impedance-only error 0x10 gives 0x10 & 0x04 = 0 and 0x10 & 0x02 = 0, so
            // native_bmi is still used.
            if (((errorType & HTBodyBasicInfo.ErrorHeight) == HTBodyBasicInfo.ErrorHeight)
                    || ((errorType & HTBodyBasicInfo.ErrorWeight) == HTBodyBasicInfo.ErrorWeight)) {
                htBMI = 0;
                htIdealWeightKg = 0;
            } else {
                htBMI = native_bmi();
                htIdealWeightKg = native_ideal_weight();
            }


            // Zeroed so that values from an earlier successful calculation are not mistaken for
            // this one's.
            htVFAL = 0;
            htBodyfatPercentage = 0;
            htWaterPercentage = 0;
            htMuscleKg = 0;
            htBoneKg = 0;

            htBMR = 0;
            htBodyAge = 0;
            htProteinPercentage = 0;
            htBodyType = 0;
            htBodyScore = 0;
            htMusclePercentage = 0;
            htBodyfatKg = 0;
        }

        htZTwoArms = native_z_twoarms();
        // The same mask is both stored on the result and returned, so callers can test it either
        // way.
        htErrorType = errorType;
        return errorType;
    }
}
