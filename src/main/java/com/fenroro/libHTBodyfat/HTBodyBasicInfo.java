/*
 * Holds the inputs for one body-composition calculation: sex, height, weight, age and the measured
 * impedances. It also defines the shared constants that the result classes use. These are the
 * error bit flags a calculation returns, the body-type codes, the sex codes and the string keys
 * under which the rating-list thresholds are stored.
 */
package com.fenroro.libHTBodyfat;

public class HTBodyBasicInfo {
    /**
     * Keys for the rating maps; the digit and letter suffix give how many thresholds a list holds,
     * e.g. the Standard3 keys are used for the three BMI thresholds and the Standard4 keys for the
     * four body-fat thresholds.
     */
    public  static final String Standard1LevelA = "偏低-达标";
    public  static final String Standard2aLevelA = "不足-标准";
    public  static final String Standard2aLevelB = "标准-优秀";
    public  static final String Standard2bLevelA = "标准-警惕";
    public  static final String Standard2bLevelB = "警惕-危险";
    public  static final String Standard3LevelA = "瘦-普通";
    public  static final String Standard3LevelB = "普通-偏胖";
    public  static final String Standard3LevelC = "偏胖-肥胖";
    public  static final String Standard4LevelA = "偏瘦-标准";
    public  static final String Standard4LevelB = "标准-警惕";
    public  static final String Standard4LevelC = "警惕-偏胖";
    public  static final String Standard4LevelD = "偏胖-肥胖";

    /**
     * 出错指示
     */
    public  static final int ErrorNone = 0x0;
    /**
     * Each error is a separate bit, so several can be reported together: weight and height both
     * out of range give 0x02 | 0x04 = 0x06, and callers test single bits with &.
     */
    public  static final int ErrorAge = 0x01;
    public  static final int ErrorWeight = 0x02;
    public  static final int ErrorHeight = 0x04;
    public  static final int ErrorSex = 0x08;
    public  static final int ErrorImpedance = 0x10;
    public  static final int ErrorImpedanceLeftLeg = 0x20;
    public  static final int ErrorImpedanceRightLeg = 0x40;
    public  static final int ErrorImpedanceLeftArm = 0x80;
    public  static final int ErrorImpedanceRightArm = 0x100;
    /**
     * 体型
     */
    //苗条
    public  static final int HTBodyTypeThin = 0x0;
    //瘦子肌肉男
    public  static final int HTBodyTypeLThinMuscle = 0x01;
    //壮美
    public  static final int HTBodyTypeMuscular = 0x02;
    //运动不足
    public  static final int HTBodyTypeLackofexercise = 0x03;
    //匀称
    public  static final int HTBodyTypeStandard = 0x04;
    //浅肌肉型标准
    public  static final int HTBodyTypeStandardMuscle = 0x05;
    //肥胖型
    public  static final int HTBodyTypeObesFat = 0x06;
    //隐形肥胖型
    public  static final int HTBodyTypeLFatMuscle = 0x07;
    //恰恰肥胖型
    public  static final int HTBodyTypeMuscleFat = 0x08;


    /**
     * 性别
     */
    public static final int SexTypeFemale = 0x00;
    public static final int SexTypeMale = 0x01;

    public double htWeightKg; // KG
    public double htHeightCm; // CM

    public int htAge;

    public int htSex; // 0: female 1: male

    /**
     * The two-arms result class reads only this impedance; the others stay 0 unless set by the
     * caller.
     */
    public int htTwoLegsImpedance;
    public int htTwoArmsImpedance;

    public int  htZLeftArmImpedance;
    public int  htZRightArmImpedance;

    public int  htZLeftLegImpedance;
    public int  htZRightLegImpedance;
    public int  htZAllBodyImpedance;

    /**
     * Only sex, height, weight and age are set here; every impedance field keeps its default of 0
     * until assigned, and the int height is widened to double.
     */
    public HTBodyBasicInfo(int sex, int heightCm, double weightKg, int age)
    {
        htSex = sex;
        htHeightCm = heightCm;
        htWeightKg = weightKg;
        htAge = age;
    }
};
