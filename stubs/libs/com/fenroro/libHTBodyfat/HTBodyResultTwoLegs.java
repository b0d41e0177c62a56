// Stands in for the vendor's body-composition SDK (native libBodyfat_SDK): 4-electrode analysis.
package com.fenroro.libHTBodyfat;

public class HTBodyResultTwoLegs extends HTBodyResult {
    public double htZTwoLegs;

    @Override
    public int getBodyfatWithBasicInfo(HTBodyBasicInfo info) {
        int z = info.htTwoLegsImpedance;
        int err = checkBasic(info, z);
        htZTwoLegs = z;
        // Standing foot-to-foot BIA against DXA (Nutr J 2015;14, doi:10.1186/s12937-015-0041-0):
        // FFM = 13.055 + 0.204 W + 0.394 H^2/Z - 0.136 age + 8.125 sex (H cm, Z ohm, male 1).
        double ffm = err != HTBodyBasicInfo.ErrorNone ? 0 : 13.055 + 0.204 * info.htWeightKg
                + 0.394 * info.htHeightCm * info.htHeightCm / z - 0.136 * info.htAge + 8.125 * info.htSex;
        fill(info, ffm, err);
        return err;
    }
}
