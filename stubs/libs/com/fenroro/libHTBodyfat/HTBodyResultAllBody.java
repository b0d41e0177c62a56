// Stands in for the vendor's body-composition SDK (native libBodyfat_SDK): 8-electrode analysis.
package com.fenroro.libHTBodyfat;

public class HTBodyResultAllBody extends HTBodyResult {
    public double htZAllBody, htZLeftLeg, htZRightLeg, htZLeftArm, htZRightArm;
    public double htBodyfatPercentageLeftLeg, htBodyfatPercentageRightLeg, htBodyfatPercentageLeftArm,
            htBodyfatPercentageRightArm;
    public double htMusclePercentageLeftLeg, htMusclePercentageRightLeg, htMusclePercentageLeftArm,
            htMusclePercentageRightArm;

    @Override
    public int getBodyfatWithBasicInfo(HTBodyBasicInfo info) {
        int z = info.htZAllBodyImpedance;
        int[] limbs = {info.htZLeftLegImpedance, info.htZRightLegImpedance, info.htZLeftArmImpedance,
                info.htZRightArmImpedance};
        int basic = checkBasic(info, z), err = basic;
        for (int i = 0; i < 4; i++) {
            if (limbs[i] < 50 || limbs[i] > 1000) err |= HTBodyBasicInfo.ErrorImpedanceLeftLeg << i;
        }
        htZAllBody = z;
        htZLeftLeg = limbs[0];
        htZRightLeg = limbs[1];
        htZLeftArm = limbs[2];
        htZRightArm = limbs[3];
        // Hand-to-foot BIA, NHANES III (Sun et al. 2003, Am J Clin Nutr 77:331), H cm, R ohm:
        // men FFM = -10.68 + 0.65 H^2/R + 0.26 W + 0.02 R; women -9.53 + 0.69 H^2/R + 0.17 W + 0.02 R.
        double h2r = info.htHeightCm * info.htHeightCm / z, ffm = 0;
        if (basic == HTBodyBasicInfo.ErrorNone) {
            ffm = info.htSex == HTBodyBasicInfo.SexTypeMale
                    ? -10.68 + 0.65 * h2r + 0.26 * info.htWeightKg + 0.02 * z
                    : -9.53 + 0.69 * h2r + 0.17 * info.htWeightKg + 0.02 * z;
        }
        fill(info, ffm, basic);
        double fat = htBodyfatPercentage, muscle = htMusclePercentage;
        double[] fatPer = new double[4], musclePer = new double[4];
        for (int i = 0; i < 4 && basic == HTBodyBasicInfo.ErrorNone; i++) {
            if ((err & (HTBodyBasicInfo.ErrorImpedanceLeftLeg << i)) != 0) continue;
            // A limb's lean cross-section goes as 1/Z at a given length (Nyboer's cylinder model): each
            // limb takes the whole-body lean share, scaled by its pair's mean impedance over its own.
            int pair = i ^ 1;
            boolean pairOk = (err & (HTBodyBasicInfo.ErrorImpedanceLeftLeg << pair)) == 0;
            double ratio = (pairOk ? (limbs[i] + limbs[pair]) / 2.0 : limbs[i]) / limbs[i];
            fatPer[i] = Math.max(3, Math.min(70, 100 - (100 - fat) * ratio));
            musclePer[i] = muscle * ratio;
        }
        htBodyfatPercentageLeftLeg = fatPer[0];
        htBodyfatPercentageRightLeg = fatPer[1];
        htBodyfatPercentageLeftArm = fatPer[2];
        htBodyfatPercentageRightArm = fatPer[3];
        htMusclePercentageLeftLeg = musclePer[0];
        htMusclePercentageRightLeg = musclePer[1];
        htMusclePercentageLeftArm = musclePer[2];
        htMusclePercentageRightArm = musclePer[3];
        if (err != basic) fill(info, ffm, err);
        return err;
    }
}
