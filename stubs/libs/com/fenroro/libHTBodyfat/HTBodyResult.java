// Stands in for the vendor's body-composition SDK (native libBodyfat_SDK): figures from published equations.
package com.fenroro.libHTBodyfat;

import java.util.Hashtable;

/**
 * Result of one analysis. Accepted input: age 18-99 years, weight 10-200 kg, height 90-220 cm,
 * sex 0 or 1, whole-body impedance 200-1200 ohm, each limb 50-1000 ohm; outside a range the
 * matching HTBodyBasicInfo.Error* bit is set.
 */
public abstract class HTBodyResult {
    public double htBodyfatPercentage, htWaterPercentage, htBoneKg, htMuscleKg, htBMI, htIdealWeightKg,
            htProteinPercentage, htMusclePercentage, htBodyfatKg;
    public int htVFAL, htBMR, htBodyAge, htBodyType, htBodyScore, htErrorType;
    public Hashtable<String, String> htBMIRatingList = new Hashtable<>(), htBMRRatingList = new Hashtable<>(),
            htBodyfatRatingList = new Hashtable<>(), htBoneRatingList = new Hashtable<>(),
            htMuscleRatingList = new Hashtable<>(), htVFALRatingList = new Hashtable<>(),
            htWaterRatingList = new Hashtable<>(), htProteinRatingList = new Hashtable<>();

    // Brozek et al. 1963 reference body: fat-free mass is 73.8% water, 19.4% protein and 6.8%
    // mineral; bone is taken as its osseous part, 5.6% of fat-free mass. Muscle = fat-free mass - bone.
    static final double WATER = 0.738, PROTEIN = 0.194, BONE = 0.056;

    public abstract int getBodyfatWithBasicInfo(HTBodyBasicInfo info);

    static int checkBasic(HTBodyBasicInfo info, int impedance) {
        int err = HTBodyBasicInfo.ErrorNone;
        if (info.htAge < 18 || info.htAge > 99) err |= HTBodyBasicInfo.ErrorAge;
        if (info.htWeightKg < 10 || info.htWeightKg > 200) err |= HTBodyBasicInfo.ErrorWeight;
        if (info.htHeightCm < 90 || info.htHeightCm > 220) err |= HTBodyBasicInfo.ErrorHeight;
        if (info.htSex != HTBodyBasicInfo.SexTypeFemale && info.htSex != HTBodyBasicInfo.SexTypeMale) {
            err |= HTBodyBasicInfo.ErrorSex;
        }
        if (impedance < 200 || impedance > 1200) err |= HTBodyBasicInfo.ErrorImpedance;
        return err;
    }

    /**
     * Gallagher et al. 2000 (Am J Clin Nutr 72:694) body fat % that goes with a BMI at an age and sex;
     * at the WHO BMI cut-offs it gives the healthy body-fat ranges.
     */
    static double gallagherFat(double bmi, int age, int male) {
        return 64.5 - 848 / bmi + 0.079 * age - 16.4 * male + 0.05 * male * age + 39.0 * male / bmi;
    }

    static String r1(double v) {
        return String.valueOf(Math.round(v * 10) / 10.0);
    }

    /**
     * Fills every figure from the fat-free mass (kg) when err is 0. Otherwise zeroes them, keeping
     * BMI and ideal weight when height and weight are valid; rating lists then keep their contents.
     */
    void fill(HTBodyBasicInfo info, double ffm, int err) {
        double w = info.htWeightKg, h = info.htHeightCm / 100, h2 = h * h;
        boolean sizeOk = (err & (HTBodyBasicInfo.ErrorHeight | HTBodyBasicInfo.ErrorWeight)) == 0;
        htBMI = sizeOk ? w / h2 : 0;
        // Ideal weight at BMI 22, the middle of the WHO normal range.
        htIdealWeightKg = sizeOk ? 22 * h2 : 0;
        htErrorType = err;
        if (err != HTBodyBasicInfo.ErrorNone) {
            htVFAL = htBMR = htBodyAge = htBodyType = htBodyScore = 0;
            htBodyfatPercentage = htWaterPercentage = htMuscleKg = htBoneKg = 0;
            htProteinPercentage = htMusclePercentage = htBodyfatKg = 0;
            return;
        }
        int age = info.htAge, male = info.htSex == HTBodyBasicInfo.SexTypeMale ? 1 : 0;
        double fat = Math.max(3, Math.min(70, 100 * (w - ffm) / w));
        ffm = w * (1 - fat / 100);
        htBodyfatPercentage = fat;
        htBodyfatKg = w - ffm;
        htWaterPercentage = 100 * WATER * ffm / w;
        htProteinPercentage = 100 * PROTEIN * ffm / w;
        htBoneKg = BONE * ffm;
        htMuscleKg = ffm - htBoneKg;
        htMusclePercentage = 100 * htMuscleKg / w;
        // Katch-McArdle: BMR = 370 + 21.6 x fat-free mass.
        htBMR = (int) Math.round(370 + 21.6 * ffm);

        // Fat thresholds: Gallagher's fat % at BMI 18.5, 25 and 30 (WHO) and 23 (WHO 2004 Asian action
        // point). Type: fat low/standard/high (<= A, <= C, above) against muscle low/standard/high.
        double fA = gallagherFat(18.5, age, male), fB = gallagherFat(23, age, male);
        double fC = gallagherFat(25, age, male), fD = gallagherFat(30, age, male);
        // Lean mass of this height at the low and high ends of the healthy range (BMI 18.5 and 25).
        double lean1 = 18.5 * h2 * (1 - fA / 100), lean2 = 25 * h2 * (1 - fC / 100);

        // Visceral fat level (tenths of visceral fat area in cm2). No waist is known, so this is an own
        // estimate: level 10 at the class I obesity fat mass index of Kelly et al. 2009 (NHANES DXA;
        // 9 kg/m2 men, 13 women), one level more a decade past 40 as visceral fat grows with age.
        double fmi = htBodyfatKg / h2;
        htVFAL = (int) Math.max(1, Math.min(30,
                Math.round(10 * fmi / (male == 1 ? 9 : 13) + (age - 40) / 10.0)));

        // Body age and score (own convention): dev is fat % off the middle of the standard band
        // A..B in half-bands; 3 years per half-band (at most 10), score loses 10 a half-band and 2 a
        // BMI point off 22.
        double dev = (fat - (fA + fB) / 2) / ((fB - fA) / 2);
        htBodyAge = Math.max(18, age + (int) Math.round(Math.max(-10, Math.min(10, 3 * dev))));
        htBodyScore = (int) Math.max(50, Math.min(100,
                Math.round(100 - 10 * Math.abs(dev) - 2 * Math.abs(htBMI - 22))));

        int fatClass = fat <= fA ? 0 : fat <= fC ? 1 : 2;
        int muscleClass = htMuscleKg <= lean1 * (1 - BONE) ? 0 : htMuscleKg <= lean2 * (1 - BONE) ? 1 : 2;
        htBodyType = new int[][]{
                {HTBodyBasicInfo.HTBodyTypeThin, HTBodyBasicInfo.HTBodyTypeLThinMuscle,
                        HTBodyBasicInfo.HTBodyTypeMuscular},
                {HTBodyBasicInfo.HTBodyTypeLackofexercise, HTBodyBasicInfo.HTBodyTypeStandard,
                        HTBodyBasicInfo.HTBodyTypeStandardMuscle},
                {HTBodyBasicInfo.HTBodyTypeLFatMuscle, HTBodyBasicInfo.HTBodyTypeObesFat,
                        HTBodyBasicInfo.HTBodyTypeMuscleFat}
        }[fatClass][muscleClass];

        // WHO BMI cut-offs 18.5, 25, 30.
        htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelA, "18.5");
        htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelB, "25.0");
        htBMIRatingList.put(HTBodyBasicInfo.Standard3LevelC, "30.0");
        htBMRRatingList.put(HTBodyBasicInfo.Standard1LevelA, r1(370 + 21.6 * lean1));
        htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelA, r1(fA));
        htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelB, r1(fB));
        htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelC, r1(fC));
        htBodyfatRatingList.put(HTBodyBasicInfo.Standard4LevelD, r1(fD));
        htMuscleRatingList.put(HTBodyBasicInfo.Standard2aLevelA, r1(lean1 * (1 - BONE)));
        htMuscleRatingList.put(HTBodyBasicInfo.Standard2aLevelB, r1(lean2 * (1 - BONE)));
        htBoneRatingList.put(HTBodyBasicInfo.Standard2aLevelA, r1(lean1 * BONE));
        htBoneRatingList.put(HTBodyBasicInfo.Standard2aLevelB, r1(lean2 * BONE));
        // Water and protein are low once fat is past the overweight cut, top once it is within standard.
        htWaterRatingList.put(HTBodyBasicInfo.Standard2aLevelA, r1(WATER * (100 - fC)));
        htWaterRatingList.put(HTBodyBasicInfo.Standard2aLevelB, r1(WATER * (100 - fB)));
        htProteinRatingList.put(HTBodyBasicInfo.Standard2aLevelA, r1(PROTEIN * (100 - fC)));
        htProteinRatingList.put(HTBodyBasicInfo.Standard2aLevelB, r1(PROTEIN * (100 - fB)));
        // Level 10 = 100 cm2 visceral fat area, the visceral obesity cut of the Japan Society for the
        // Study of Obesity (2002); 15 = 150 cm2.
        htVFALRatingList.put(HTBodyBasicInfo.Standard2bLevelA, "10");
        htVFALRatingList.put(HTBodyBasicInfo.Standard2bLevelB, "15");
    }
}
