/*
 * Defines the fixed Chinese level labels, body-type labels, integer electrode codes, error texts
 * and boundary keys that measurement data is compared against. TransferUtils switches on the level
 * and body-type labels to choose resource strings, which needs these to stay compile-time constant
 * Strings with distinct values within each switch. The KEY_ strings join two level labels with a
 * hyphen, naming the step between neighbouring levels of one indicator. ELECTRODE_4 and
 * ELECTRODE_8 are the int codes 0 and 1. Matching is by string content, so editing a label here
 * changes which text is recognised.
 */
package com.solrorix.fsrank.healthyfatscale.transfer;

public class HTTransferConstant {

    // ------------------------- 内部测量状态 ------------------------

    /**
     * 未知
     */
    public static final String STATE_UNKNOWN = "未知";

    // ------------------------- 内部指标常量 ------------------------

    /**
     * 偏瘦
     */
    public static final String THINNER = "偏瘦";

    /**
     * 普通
     */
    public static final String NORMAL = "普通";

    /**
     * 标准
     */
    public static final String STANDARD = "标准";

    /**
     * 警惕
     */
    public static final String ALERT = "警惕";

    /**
     * 正常
     */
    public static final String NORMAL_1 = "正常";

    /**
     * 偏高
     */
    public static final String ELEVATION = "偏高";

    /**
     * 不足
     */
    public static final String INSUFFICIENT = "不足";

    /**
     * 肥胖
     */
    public static final String OBESITY = "肥胖";

    /**
     * 瘦
     */
    public static final String THIN = "瘦";

    /**
     * 偏低
     */
    public static final String LOW = "偏低";

    /**
     * 高
     */
    public static final String HIGH = "高";

    /**
     * 偏胖
     */
    public static final String OVER_WEIGHT = "偏胖";

    /**
     * 优秀
     */
    public static final String EXCELLENT = "优秀";

    /**
     * 危险
     */
    public static final String DANGER = "危险";

    /**
     * 达标
     */
    public static final String REACH_STANDARD = "达标";

    // ------------------------- 身体型号常量 ------------------------

    /**
     * 未知类型
     */
    public static final String BODY_TYPE_UNKNOWN = "未知类型";

    /**
     * 偏瘦型
     */
    public static final String BODY_TYPE_THIN = "偏瘦型";

    /**
     * 标准型
     */
    public static final String BODY_TYPE_STANDARD = "标准型";

    /**
     * 偏胖肌肉型
     */
    public static final String BODY_TYPE_FAT_MUSCLE = "偏胖肌肉型";

    /**
     * 偏瘦肌肉型
     */
    public static final String BODY_TYPE_THIN_MUSCLE = "偏瘦肌肉型";

    /**
     * 标准肌肉型
     */
    public static final String BODY_TYPE_STANDARD_MUSCLE = "标准肌肉型";

    /**
     * 肌肉型偏胖
     */
    public static final String BODY_TYPE_MUSCLE_FAT = "肌肉型偏胖";

    /**
     * 肌肉发达型
     */
    public static final String BODY_TYPE_MUSCULAR = "肌肉发达型";

    /**
     * 缺乏运动型
     */
    public static final String BODY_TYPE_LACK_OF_EXERCISE = "缺乏运动型";

    /**
     * 浮肿肥胖型
     */
    public static final String BODY_TYPE_OBES_FAT = "浮肿肥胖型";

    // ------------------------- 电极片类型常量 ------------------------

    /**
     * 4个电极
     */
    public static final int ELECTRODE_4 = 0;

    /**
     * 8个电极
     */
    public static final int ELECTRODE_8 = 1;

    // ------------------------- 错误常量 ----------------------------

    /**
     * 未知错误
     */
    public static final String ERR_UNKNOWN = "未知错误";

    /**
     * 数据正常
     */
    public static final String ERR_NONE = "数据正常";

    /**
     * 传入身高错误
     */
    public static final String ERR_HEIGHT = "传入身高错误";

    /**
     * 传入年龄错误
     */
    public static final String ERR_AGE = "传入年龄错误";

    /**
     * 传入性别错误
     */
    public static final String ERR_SEX = "传入性别错误";

    /**
     * 传入体重错误
     */
    public static final String ERR_WEIGHT = "传入体重错误";

    /**
     * 传入阻抗错误
     */
    public static final String ERR_IMPEDANCE = "传入阻抗错误";

    /**
     * 传入左手阻抗错误
     */
    public static final String ERR_LEFT_ARM_IMPEDANCE = "传入左手阻抗错误";

    /**
     * 传入右腿阻抗错误
     */
    public static final String ERR_RIGHT_LEG_IMPEDANCE = "传入右腿阻抗错误";

    /**
     * 传入左腿阻抗错误
     */
    public static final String ERR_LEFT_LEG_IMPEDANCE = "传入左腿阻抗错误";

    /**
     * Error values are message Strings rather than numeric codes; a string switch over them needs
     * every ERR_ text to stay distinct, which holds for all eleven defined here.
     */
    public static final String ERR_RIGHT_ARM_IMPEDANCE = "传入右手阻抗错误";

    // ------------------------- 指标关键字 --------------------------

    public static final String KEY_MUSCLE_1 = "不足-标准";

    /**
     * Each KEY_ value is two labels from above joined by a hyphen, for example KEY_MUSCLE_1 is
     * INSUFFICIENT, "-", STANDARD and this one is STANDARD, "-", EXCELLENT, so consecutive keys of
     * one indicator share their middle label.
     */
    public static final String KEY_MUSCLE_2 = "标准-优秀";

    /**
     * KEY_PROTEIN_1 has the same text as KEY_MUSCLE_1, as do KEY_WATER_1 and KEY_BONE_1, so these
     * four cannot be told apart by value and cannot appear together as case labels of one string
     * switch, which would be a duplicate-label compile error.
     */
    public static final String KEY_PROTEIN_1 = "不足-标准";

    public static final String KEY_PROTEIN_2 = "标准-优秀";

    public static final String KEY_WATER_1 = "不足-标准";

    public static final String KEY_WATER_2 = "标准-优秀";

    /**
     * Body fat has four keys, from THINNER-STANDARD to OVER_WEIGHT-OBESITY, chained so each key
     * begins with the label the previous one ends with.
     */
    public static final String KEY_BODY_FAT_1 = "偏瘦-标准";

    public static final String KEY_BODY_FAT_2 = "标准-警惕";

    public static final String KEY_BODY_FAT_3 = "警惕-偏胖";

    public static final String KEY_BODY_FAT_4 = "偏胖-肥胖";

    public static final String KEY_BONE_1 = "不足-标准";

    public static final String KEY_BONE_2 = "标准-优秀";

    /**
     * BMR has a single key, LOW joined to REACH_STANDARD, so it marks just one step.
     */
    public static final String KEY_BMR_1 = "偏低-达标";

    /**
     * BMI keys use THIN, NORMAL and OVER_WEIGHT rather than the THINNER and STANDARD labels body
     * fat uses, and reach OBESITY in KEY_BMI_3.
     */
    public static final String KEY_BMI_1 = "瘦-普通";

    public static final String KEY_BMI_2 = "普通-偏胖";

    public static final String KEY_BMI_3 = "偏胖-肥胖";

    /**
     * KEY_VFAL_1 has the same text as KEY_BODY_FAT_2, the same clash as the four matching _1 keys
     * above.
     */
    public static final String KEY_VFAL_1 = "标准-警惕";

    public static final String KEY_VFAL_2 = "警惕-危险";
}
