/*
 * Runs a body-composition SDK over a person's profile and one set of impedance readings, then
 * keeps every figure it returns together with Chinese rating labels. The readings come from either
 * a two-leg (4-electrode) or a whole-body plus per-limb (8-electrode) measurement. The constructor
 * stores sex, height, weight and age. A measurement setter then stores the impedances, records the
 * mode and runs the matching analysis at once. Each analysis builds an HTBodyBasicInfo, calls
 * getBodyfatWithBasicInfo and turns the returned code into errInfo. Only a code equal to ErrorNone
 * copies the metrics and derives thresholds and states from the SDK's rating tables. The per-limb
 * states reuse the whole-body thresholds set earlier in the same call, so the order of steps
 * matters, and no field is cleared between calls.
 */
package com.solrorix.fsrank.healthyfatscale.transfer;

import com.fenroro.libHTBodyfat.HTBodyBasicInfo;
import com.fenroro.libHTBodyfat.HTBodyResultAllBody;
import com.fenroro.libHTBodyfat.HTBodyResultTwoLegs;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Mutable result holder with a fixed order of use: profile first (through the four-argument
 * constructor), then exactly one measurement setter, then getters. Any field that a later analysis
 * does not write keeps its value from an earlier call on the same object. For example, limb fields
 * from an 8-electrode run survive a following 4-electrode run, and a failed run leaves all earlier
 * metrics in place.
 */
public class ImpedanceAnalysisResult {

    // 1表示8电极模式，0表示4电极模式
    private int electrodeMode;
    // 性别
    private int sexType;
    // 身高(cm) [int]
    private int heightCm;
    // 体重(kg) [float]
    private double weightKg;
    // 年龄 [int]
    private int age;
    // 4电极阻抗值模式
    private int measureTwoLegImpe;
    // 8电极阻抗值模式
    private int measureAllBodyImpe;
    /**
     * Raw per-limb readings for the 8-electrode mode, copied unchanged into the SDK input by
     * dataAnalysis8Electrode.
     */
    private int measureLeftLegImpe;
    private int measureRightLegImpe;
    private int measureLeftArmImpe;
    private int measureRightArmImpe;
    // 4电极模式下，阻抗值分析后得到的阻抗值。
    private int resultTwoLegImpe;
    // 8电极模式下，阻抗值分析后得到的阻抗值。
    private int resultAllBodyImpe;
    /**
     * Per-limb results, written only when that limb's bit and the basic bits 0-4 of the SDK
     * error code are clear.
     */
    private int resultLeftLegImpe;
    /**
     * Same rule as resultLeftLegImpe, each gated by its own limb flag in dataAnalysis8Electrode.
     */
    private int resultRightLegImpe;
    private int resultLeftArmImpe;
    private int resultRightArmImpe;
    // 左腿阻抗值有错误
    private boolean isLeftLegImpeErr;
    // 右腿阻抗值有错误
    private boolean isRightLegImpeErr;
    // 左手阻抗值有错误
    private boolean isLeftArmImpeErr;
    // 右手阻抗值有错误
    private boolean isRightArmImpeErr;

    // 阻抗分析后的错误提示信息
    private String errInfo;
    // 身体年龄 [int]
    private int bodyAge;
    // 体型 [string]
    private String bodyType;
    // 身体得分 [int]
    private int bodyScore;
    // 理想体重 [float]
    private double idealWeightKg;
    // BMI [float]
    private double BMI;
    // 基础代谢 [int]
    private int BMR;
    // 内脏脂肪等级 [int]
    private int VFAL;
    // 骨量 [float]
    private double boneKg;
    // 脂肪量 Kg [float]
    private double bodyFatKg;
    // 左腿 脂肪率 %
    private double leftLegBodyFatPer;
    // 右腿 脂肪率 %
    private double rightLegBodyFatPer;
    // 左手 脂肪率 %
    private double leftArmBodyFatPer;
    // 右手 脂肪率 %
    private double rightArmBodyFatPer;
    // 脂肪率 % [float]
    private double bodyFatPer;
    // 水分 % [float]
    private double waterPer;
    // 蛋白 % [float]
    private double proteinPer;
    // 肌肉量 Kg [float]
    private double muscleKg;
    // 肌肉率 % [float]
    private double musclePer;
    // 左腿 肌肉率 %
    private double leftLegMusclePer;
    // 右腿 肌肉率 %
    private double rightLegMusclePer;
    // 左手 肌肉率 %
    private double leftArmMusclePer;
    // 右手 肌肉率 %
    private double rightArmMusclePer;

    // 左腿 脂肪率 当前状态
    private String leftLegBodyFatState;
    // 右腿 脂肪率 当前状态
    private String rightLegBodyFatState;
    // 左手 脂肪率 当前状态
    private String leftArmBodyFatState;
    // 右手 脂肪率 当前状态
    private String rightArmBodyFatState;
    // 左腿 肌肉率 当前状态
    private String leftLegMuscleState;
    // 右腿 肌肉率 当前状态
    private String rightLegMuscleState;
    // 左手 肌肉率 当前状态
    private String leftArmMuscleState;
    // 右手 肌肉率 当前状态
    private String rightArmMuscleState;

    //================= 以下变量为标准值及当前状态 ====================== //
    // BMI 标准值1（瘦-标准）
    private float BMIStandard1;
    // BMI 标准值2（标准-偏胖）
    private float BMIStandard2;
    // BMI 标准值3（偏胖-肥胖）
    private float BMIStandard3;
    // BMI 当前状态
    private String BMIState;
    // BMR 标准值1（偏低-达标）
    private float BMRStandard1;
    // BMR 当前状态
    private String BMRState;
    // 脂肪率 标准值1（偏瘦-标准）
    private float fatStandard1;
    // 脂肪率 标准值2（标准-警惕）
    private float fatStandard2;
    // 脂肪率 标准值3（警惕-偏胖）
    private float fatStandard3;
    // 脂肪率 标准值4（偏胖-肥胖）
    private float fatStandard4;
    // 脂肪率 当前状态
    private String bodyFatState;
    // 骨量 标准值1（不足-标准） 单位 kg
    private float boneStandard1;
    // 骨量 标准值2（标准-优秀）
    private float boneStandard2;
    // 骨量 当前状态
    private String boneState;
    // 肌肉量 标准值1（不足-标准） 单位 kg
    private float muscleStandard1;
    // 肌肉量 标准值2（标准-优秀）
    private float muscleStandard2;
    // 肌肉量 当前状态
    private String muscleState;
    // 内脏脂肪等级 标准值1（标准-警惕）
    private float VFALStandard1;
    // 内脏脂肪等级 标准值2（警惕-危险）
    private float VFALStandard2;
    // 内脏脂肪等级 当前状态
    private String VFALState;
    // 水分 标准值1（不足-标准） %
    private float waterStandard1;
    // 水分 标准值2（标准-优秀）
    private float waterStandard2;
    // 水分 当前状态
    private String waterState;
    // 蛋白质 标准值1（不足-标准）%
    private float proteinStandard1;
    // 蛋白质 标准值2（标准-优秀）
    private float proteinStandard2;
    // 蛋白质 当前状态
    private String proteinState;

    private ArrayList<StandardEntity> bodyFatStandardList;
    private ArrayList<StandardEntity> muscleStandardList;
    private ArrayList<StandardEntity> boneStandardList;
    private ArrayList<StandardEntity> VFALStandardList;
    private ArrayList<StandardEntity> BMIStandardList;
    private ArrayList<StandardEntity> BMRStandardList;
    private ArrayList<StandardEntity> proteinStandardList;
    private ArrayList<StandardEntity> waterStandardList;


    /**
     * Leaves sex, height, weight and age at their Java defaults (0), and an analysis run from here
     * sends those zeros to the SDK. The per-limb muscle state also divides by weightKg, so a zero
     * weight there makes the percentage thresholds infinite or NaN.
     */
    public ImpedanceAnalysisResult() {
    }

    /**
     * 带参构造器
     *
     * @param sexType  性别
     * @param heightCm 身高
     * @param weightKg 体重
     * @param age      年龄
     */
    public ImpedanceAnalysisResult(int sexType, int heightCm, double weightKg, int age) {
        // Nothing is checked here. Range checks happen only when the SDK runs inside a measurement
        // setter, and their outcome is reported through errInfo.
        this.sexType = sexType;
        this.heightCm = heightCm;
        this.weightKg = weightKg;
        this.age = age;
    }

    /**
     * 四电极测量值赋值
     *
     * @param measureTwoLegImpe 四电极测量值
     */
    public void setTwoLegMeasureImpe(int measureTwoLegImpe) {
        // Must be stored before the analysis call below, because dataAnalysis4Electrode reads the
        // field rather than taking a parameter.
        this.measureTwoLegImpe = measureTwoLegImpe;
        // The mode is recorded whatever the SDK later returns, so getElectrodeMode reflects the
        // last setter called, not the last successful analysis.
        this.electrodeMode = HTTransferConstant.ELECTRODE_4;
        // Runs synchronously. When this setter returns, errInfo and, on success, all whole-body
        // metrics and states are already filled in.
        dataAnalysis4Electrode();
    }

    /**
     * 八电极测量数据赋值
     *
     * @param measureAllBodyImpe 全身电极测量值
     * @param measureLeftLegImpe 左腿电极测量值
     * @param measureRightLegImpe 右腿电极测量值
     * @param measureLeftArmImpe 左手电极测量值
     * @param measureRightArmImpe 右手电极测量值
     */
    public void setAllBodyMeasureImpe(int measureAllBodyImpe, int measureLeftLegImpe, int measureRightLegImpe,
                                      int measureLeftArmImpe, int measureRightArmImpe) {
        // All five readings must be stored before dataAnalysis8Electrode runs, since it copies
        // them from these fields into the SDK input.
        this.measureAllBodyImpe = measureAllBodyImpe;
        this.measureLeftLegImpe = measureLeftLegImpe;
        this.measureRightLegImpe = measureRightLegImpe;
        this.measureLeftArmImpe = measureLeftArmImpe;
        this.measureRightArmImpe = measureRightArmImpe;
        // Set before the analysis, so the mode changes even when the SDK rejects the readings.
        this.electrodeMode = HTTransferConstant.ELECTRODE_8;
        // Fills the whole-body results only on ErrorNone. Each limb is filled on its own test
        // against the error code, so part of the limb data can be present after a failed
        // whole-body run.
        dataAnalysis8Electrode();
    }

    /**
     * 四电极数据分析后得到的结果处理
     */
    private void dataAnalysis4Electrode() {
        //创建基本信息实例
        HTBodyBasicInfo info = new HTBodyBasicInfo(this.sexType, this.heightCm, this.weightKg, this.age);
        // Only the two-leg impedance slot is filled. The SDK's whole-body and per-limb inputs stay
        // at whatever HTBodyBasicInfo's constructor set.
        info.htTwoLegsImpedance = this.measureTwoLegImpe;

        // A fresh SDK result object per call, so no SDK state carries over between analyses. Only
        // this class's own fields persist.
        HTBodyResultTwoLegs result = new HTBodyResultTwoLegs();
        //使用sdk进行计算
        int errCode = result.getBodyfatWithBasicInfo(info);

        // 1. 获取验证后的错误提示
        this.getErrInfo(errCode);

        // 2. 如果验证后没有错误即可将数据取出
        if (errCode == HTBodyBasicInfo.ErrorNone) {
            // 取出验证后阻抗值
            this.resultTwoLegImpe = (int) result.htZTwoLegs;
            // 身体年龄 [int]
            this.bodyAge = result.htBodyAge;
            // 体型 [string]
            this.bodyType = this.getBodyType(result.htBodyType);
            // 身体得分 [int]
            this.bodyScore = result.htBodyScore;
            // 理想体重 [float]
            this.idealWeightKg = TransferUtils.formatData(result.htIdealWeightKg, 1);
            // BMI [float]
            this.BMI = TransferUtils.formatData(result.htBMI, 1);
            // 基础代谢 [int]
            this.BMR = result.htBMR;
            // 内脏脂肪等级 [int]
            this.VFAL = result.htVFAL;
            // 骨量 [float]
            this.boneKg = TransferUtils.formatData(result.htBoneKg, 1);
            // 脂肪量 Kg [float]
            this.bodyFatKg = TransferUtils.formatData(result.htBodyfatKg, 1);
            // 脂肪率 % [float] 四电极模式没有局部脂肪率
            this.bodyFatPer = TransferUtils.formatData(result.htBodyfatPercentage, 1);
            // 水分 % [float]
            this.waterPer = TransferUtils.formatData(result.htWaterPercentage, 1);
            // 蛋白 % [float]
            this.proteinPer = TransferUtils.formatData(result.htProteinPercentage, 1);
            // 肌肉量 Kg [float]
            this.muscleKg = TransferUtils.formatData(result.htMuscleKg, 1);
            // 肌肉率 % [float] 四电极模式没有局部肌肉率
            this.musclePer = TransferUtils.formatData(result.htMusclePercentage, 1);

            //下面是计算标准值及状态
            // 计算BMI标准值
            this.getBMIStandardAndState(result.htBMIRatingList);
            // 计算基础代谢标准值
            this.getBMRStandardAndState(result.htBMRRatingList);
            // 计算脂肪率标准值
            this.getBodyFatStandardAndState(result.htBodyfatRatingList);
            // 计算骨量标准值
            this.getBoneStandardAndState(result.htBoneRatingList);
            // 计算肌肉量标准值
            this.getMuscleStandardAndState(result.htMuscleRatingList);
            // 计算内脏脂肪等级标准值
            this.getVFALStandardAndState(result.htVFALRatingList);
            // 计算水分标准值
            this.getWaterStandardAndState(result.htWaterRatingList);
            // 计算蛋白质标准值
            this.getProteinStandardAndState(result.htProteinRatingList);
        }
    }

    /**
     * 八电极数据分析后得到的结果处理
     */
    private void dataAnalysis8Electrode() {

        // 创建基本信息实例
        HTBodyBasicInfo info = new HTBodyBasicInfo(this.sexType, this.heightCm, this.weightKg, this.age);
        // The five impedances go into the SDK's whole-body input slots in the order the setter
        // received them: whole body, left leg, right leg, left arm, right arm.
        info.htZAllBodyImpedance = this.measureAllBodyImpe;
        info.htZLeftLegImpedance = this.measureLeftLegImpe;
        info.htZRightLegImpedance = this.measureRightLegImpe;
        info.htZLeftArmImpedance = this.measureLeftArmImpe;
        info.htZRightArmImpedance = this.measureRightArmImpe;

        // The error code returned below is treated as a bit set. The whole-body block requires an
        // exact ErrorNone match, while each limb block masks out only the bits it cares about.
        HTBodyResultAllBody result = new HTBodyResultAllBody();
        // 使用sdk进行计算
        int errCode = result.getBodyfatWithBasicInfo(info);
        // 1. 获取验证后的错误提示
        this.getErrInfo(errCode);
        // 2. 如果验证后没有错误即可将数据取出
        if (errCode == HTBodyBasicInfo.ErrorNone) {
            // 取出验证后阻抗值
            this.resultAllBodyImpe = (int) result.htZAllBody;
            // 身体年龄 [int]
            this.bodyAge = result.htBodyAge;
            // 体型 [string]
            this.bodyType = this.getBodyType(result.htBodyType);
            // 身体得分 [int]
            this.bodyScore = result.htBodyScore;
            // 理想体重 [float]
            this.idealWeightKg = TransferUtils.formatData(result.htIdealWeightKg, 1);
            // BMI [float]
            this.BMI = TransferUtils.formatData(result.htBMI, 1);
            // 基础代谢 [int]
            this.BMR = result.htBMR;
            // 内脏脂肪等级 [int]
            this.VFAL = result.htVFAL;
            // 骨量 [float]
            this.boneKg = TransferUtils.formatData(result.htBoneKg, 1);
            // 脂肪量 Kg [float]
            this.bodyFatKg = TransferUtils.formatData(result.htBodyfatKg, 1);
            // 脂肪率 % [float]
            this.bodyFatPer = TransferUtils.formatData(result.htBodyfatPercentage, 1);
            // 水分 % [float]
            this.waterPer = TransferUtils.formatData(result.htWaterPercentage, 1);
            // 蛋白 % [float]
            this.proteinPer = TransferUtils.formatData(result.htProteinPercentage, 1);
            // 肌肉量 Kg [float]
            this.muscleKg = TransferUtils.formatData(result.htMuscleKg, 1);
            // 肌肉率 % [float]
            this.musclePer = TransferUtils.formatData(result.htMusclePercentage, 1);

            //下面是计算标准值及状态

            // 计算BMI标准值
            this.getBMIStandardAndState(result.htBMIRatingList);
            // 计算基础代谢标准值
            this.getBMRStandardAndState(result.htBMRRatingList);
            // 计算脂肪率标准值
            this.getBodyFatStandardAndState(result.htBodyfatRatingList);
            // 计算骨量标准值
            this.getBoneStandardAndState(result.htBoneRatingList);
            // 计算肌肉量标准值
            this.getMuscleStandardAndState(result.htMuscleRatingList);
            // 计算内脏脂肪等级标准值
            this.getVFALStandardAndState(result.htVFALRatingList);
            // 计算水分标准值
            this.getWaterStandardAndState(result.htWaterRatingList);
            // 计算蛋白质标准值
            this.getProteinStandardAndState(result.htProteinRatingList);
        }
        // 局部阻抗值
        if ((errCode & (0x1f | HTBodyBasicInfo.ErrorImpedanceLeftLeg)) == 0) {
            // Each limb block tests its own bit of errCode and the basic bits 0-4 (age, weight,
            // height, sex, whole-body impedance): a rejected basic input leaves every limb in
            // error. Bit 5 (value 32) is the left leg, bit 6 (64) the right leg, bit 7 (128) the
            // left arm and bit 8 (256) the right arm. An errCode of 96 flags both legs while the
            // arms are still read.
            this.isLeftLegImpeErr = false;
            // The cast to int drops any fractional part of the SDK value, e.g. 512.8 becomes 512.
            // The same applies to the other three limb impedances.
            this.resultLeftLegImpe = (int) result.htZLeftLeg;
            // Limb percentages are stored exactly as the SDK returns them, without the
            // TransferUtils.formatData step that the whole-body percentages go through.
            this.leftLegBodyFatPer = result.htBodyfatPercentageLeftLeg;
            this.leftLegMusclePer = result.htMusclePercentageLeftLeg;
            // Uses fatStandard1 to fatStandard4, which are set in this call only if the error code
            // equalled ErrorNone. If the code is nonzero only because of another limb's flag,
            // those thresholds are whatever an earlier call left, or 0 on a fresh object.
            this.leftLegBodyFatState = getLegAndArmBodyFatState((float) this.leftLegBodyFatPer);
            // Converts the whole-body muscle thresholds to percentages of body weight and compares
            // this limb against them, so it has the same dependency on the whole-body block as the
            // fat state above.
            this.leftLegMuscleState = getLegAndArmMuscleState((float) this.leftLegMusclePer);
        } else {
            // Only the flag changes on error. resultLeftLegImpe, the percentages and the state
            // strings keep earlier values, so callers must check isLeftLegImpeErr before reading
            // them.
            this.isLeftLegImpeErr = true;
        }

        // Same pattern as the left leg, gated by the right-leg flag together with the basic bits.
        if ((errCode & (0x1f | HTBodyBasicInfo.ErrorImpedanceRightLeg)) == 0) {
            this.isRightLegImpeErr = false;
            this.resultRightLegImpe = (int) result.htZRightLeg;
            this.rightLegBodyFatPer = result.htBodyfatPercentageRightLeg;
            this.rightLegMusclePer = result.htMusclePercentageRightLeg;
            this.rightLegBodyFatState = getLegAndArmBodyFatState((float) this.rightLegBodyFatPer);
            this.rightLegMuscleState = getLegAndArmMuscleState((float) this.rightLegMusclePer);
        } else {
            // Earlier right-leg values remain readable. The flag is the only marker that they are
            // stale.
            this.isRightLegImpeErr = true;
        }

        // Same pattern, gated by the left-arm flag together with the basic bits.
        if ((errCode & (0x1f | HTBodyBasicInfo.ErrorImpedanceLeftArm)) == 0) {
            this.isLeftArmImpeErr = false;
            this.resultLeftArmImpe = (int) result.htZLeftArm;
            this.leftArmBodyFatPer = result.htBodyfatPercentageLeftArm;
            this.leftArmMusclePer = result.htMusclePercentageLeftArm;
            this.leftArmBodyFatState = getLegAndArmBodyFatState((float) this.leftArmBodyFatPer);
            this.leftArmMuscleState = getLegAndArmMuscleState((float) this.leftArmMusclePer);
        } else {
            // Earlier left-arm values remain in place, and only the flag signals the failure.
            this.isLeftArmImpeErr = true;
        }

        // Same pattern, gated by the right-arm flag together with the basic bits.
        if ((errCode & (0x1f | HTBodyBasicInfo.ErrorImpedanceRightArm)) == 0) {
            this.isRightArmImpeErr = false;
            this.resultRightArmImpe = (int) result.htZRightArm;
            this.rightArmBodyFatPer = result.htBodyfatPercentageRightArm;
            this.rightArmMusclePer = result.htMusclePercentageRightArm;
            this.rightArmBodyFatState = getLegAndArmBodyFatState((float) this.rightArmBodyFatPer);
            this.rightArmMuscleState = getLegAndArmMuscleState((float) this.rightArmMusclePer);
        } else {
            // Earlier right-arm values remain in place, and only the flag signals the failure.
            this.isRightArmImpeErr = true;
        }
    }

    /**
     * 计算BMI标准值
     *
     * @param BMIList BMI标准列表
     */
    private void getBMIStandardAndState(Hashtable<String, String> BMIList) {
        // 取出BMI标准
        this.BMIStandard1 = TransferUtils.formatData(BMIList.get("瘦-普通"), 1);
        // The three BMI cut points are looked up by Chinese band-name keys in the SDK's rating
        // table. A null table throws NullPointerException at the first get.
        this.BMIStandard2 = TransferUtils.formatData(BMIList.get("普通-偏胖"), 1);
        this.BMIStandard3 = TransferUtils.formatData(BMIList.get("偏胖-肥胖"), 1);

        // 分析当前BMI状态
        if ((float) this.BMI <= BMIStandard1) {
            this.BMIState = "偏瘦";
        } else if ((float) this.BMI > BMIStandard1 && (float) this.BMI <= BMIStandard2) {
            this.BMIState = "标准";
        } else if ((float) this.BMI > BMIStandard2 && (float) this.BMI <= BMIStandard3) {
            this.BMIState = "偏胖";
        } else if ((float) this.BMI > BMIStandard3) {
            this.BMIState = "肥胖";
        } else {
            // Reached only when a compared value is NaN. For any other numbers, failing the first
            // three tests means BMI exceeds BMIStandard3, so the fourth test always matches.
            this.BMIState = "未知";
        }
    }

    /**
     * 计算基础代谢标准值
     *
     * @param BMRList 基础代谢标准列表
     */
    private void getBMRStandardAndState(Hashtable<String, String> BMRList) {
        // 取出基础代谢标准值
        this.BMRStandard1 = TransferUtils.formatData(BMRList.get("偏低-达标"), 1);
        // 分析当前基础代谢状态
        if (this.BMR <= BMRStandard1) {
            // The int BMR is promoted to float for the comparison. For example, BMR 1200 against a
            // cut point of 1200.0 is rated 偏低, and 1201 is rated 正常.
            this.BMRState = "偏低";
        } else if (this.BMR > BMRStandard1) {
            this.BMRState = "正常";
        } else {
            // Only a NaN cut point can reach this branch, because any other value is either at
            // most or above BMRStandard1.
            this.BMRState = "未知";
        }
    }

    /**
     * 计算脂肪率标准值
     *
     * @param bodyFatList 脂肪率标准列表
     */
    private void getBodyFatStandardAndState(Hashtable<String, String> bodyFatList) {
        // 取出脂肪率标准
        this.fatStandard1 = TransferUtils.formatData(bodyFatList.get("偏瘦-标准"), 1);
        // Four cut points divide the whole-body fat percentage into five bands. The same four
        // fields are reused later by getLegAndArmBodyFatState for each limb.
        this.fatStandard2 = TransferUtils.formatData(bodyFatList.get("标准-警惕"), 1);
        this.fatStandard3 = TransferUtils.formatData(bodyFatList.get("警惕-偏胖"), 1);
        this.fatStandard4 = TransferUtils.formatData(bodyFatList.get("偏胖-肥胖"), 1);

        // 分析当前脂肪率状态
        if ((float) this.bodyFatPer <= fatStandard1) {
            this.bodyFatState = "偏瘦";
        } else if ((float) this.bodyFatPer > fatStandard1 && (float) this.bodyFatPer <= fatStandard2) {
            this.bodyFatState = "标准";
        } else if ((float) this.bodyFatPer > fatStandard2 && (float) this.bodyFatPer <= fatStandard3) {
            this.bodyFatState = "警惕";
        } else if ((float) this.bodyFatPer > fatStandard3 && (float) this.bodyFatPer <= fatStandard4) {
            this.bodyFatState = "偏胖";
        } else if ((float) this.bodyFatPer > fatStandard4) {
            this.bodyFatState = "肥胖";
        } else {
            // Unreachable unless a value is NaN, by the same chain of reasoning as the BMI
            // ratings.
            this.bodyFatState = "未知";
        }
    }

    /**
     * 计算骨量分析标准值
     *
     * @param boneList 骨量标准列表
     */
    private void getBoneStandardAndState(Hashtable<String, String> boneList) {
        // 取出骨量标准
        this.boneStandard1 = TransferUtils.formatData(boneList.get("不足-标准"), 1);
        // Bone mass uses strict less-than on the lower side, so a value equal to a cut point goes
        // to the upper band, the opposite of the BMI and fat ratings. With boneStandard1 = 2.5, a
        // bone mass of 2.5 kg is rated 正常.
        this.boneStandard2 = TransferUtils.formatData(boneList.get("标准-优秀"), 1);

        // 分析当前骨量状态
        if ((float) this.boneKg < boneStandard1) {
            this.boneState = "偏低";
        } else if ((float) this.boneKg >= boneStandard1 && (float) this.boneKg < boneStandard2) {
            this.boneState = "正常";
        } else if ((float) this.boneKg >= boneStandard2) {
            // At or above boneStandard2 yields the same 正常 label as the middle band, so boneState
            // does not separate the top two bands. The cut point itself is still available through
            // getBoneStandard2.
            this.boneState = "正常";
        } else {
            this.boneState = "未知";
        }

    }

    /**
     * 计算肌肉量分析标准值
     *
     * @param muscleList 肌肉量标准列表
     */
    private void getMuscleStandardAndState(Hashtable<String, String> muscleList) {
        // 取出肌肉量标准
        this.muscleStandard1 = TransferUtils.formatData(muscleList.get("不足-标准"), 1);
        // Both muscle cut points are in kilograms. getLegAndArmMuscleState later converts them to
        // percentages of body weight for the limb ratings.
        this.muscleStandard2 = TransferUtils.formatData(muscleList.get("标准-优秀"), 1);
        // 分析当前肌肉量状态
        if ((float) this.muscleKg <= muscleStandard1) {
            this.muscleState = "偏低";
        } else if ((float) this.muscleKg > muscleStandard1 && (float) this.muscleKg <= muscleStandard2) {
            this.muscleState = "正常";
        } else if ((float) this.muscleKg > muscleStandard2) {
            this.muscleState = "正常";
        } else {
            this.muscleState = "未知";
        }
    }

    /**
     * Rates one limb's muscle percentage against whole-body thresholds rescaled to percent of the
     * stored weight. It does not use separate limb thresholds.
     */
    private String getLegAndArmMuscleState(float limbMusclePer) {
        // 将整体的肌肉量标准值转换为标准率
        float muscleStandardPer1 = (float) (this.muscleStandard1 / this.weightKg) * 100;
        float muscleStandardPer2 = (float) (this.muscleStandard2 / this.weightKg) * 100;

        // Strict less-than here, so a limb exactly at the converted cut point is rated 正常. This
        // differs from the whole-body muscle rating, where the cut point itself is 偏低.
        if (limbMusclePer < muscleStandardPer1) {
            return "偏低";
        } else if (limbMusclePer >= muscleStandardPer1 && limbMusclePer < muscleStandardPer2) {
            return "正常";
        } else if (limbMusclePer >= muscleStandardPer2) {
            return "正常";
        }
        return "未知";
    }

    /**
     * 计算内脏脂肪等级分析标准值
     *
     * @param VFALList 内脏脂肪等级标准列表
     */
    private void getVFALStandardAndState(Hashtable<String, String> VFALList) {
        // 取出内脏脂肪等级标准
        this.VFALStandard1 = TransferUtils.formatData(VFALList.get("标准-警惕"), 1);
        // Two cut points split the visceral fat level into three labels. The int level is promoted
        // to float for each comparison.
        this.VFALStandard2 = TransferUtils.formatData(VFALList.get("警惕-危险"), 1);

        // 分析当前内脏脂肪等级状态
        if (this.VFAL < VFALStandard1) {
            this.VFALState = "正常";
        } else if (this.VFAL >= this.VFALStandard1 && this.VFAL < this.VFALStandard2) {
            this.VFALState = "偏高";
        } else if (this.VFAL >= this.VFALStandard2) {
            this.VFALState = "高";
        } else {
            this.VFALState = "未知";
        }
    }

    /**
     * 计算水分分析标准值
     *
     * @param waterList 水分标准列表
     */
    private void getWaterStandardAndState(Hashtable<String, String> waterList) {
        // 取出水分标准值
        this.waterStandard1 = TransferUtils.formatData(waterList.get("不足-标准"), 1);
        // Both water cut points are percentages and compare directly with waterPer, which was
        // narrowed to float.
        this.waterStandard2 = TransferUtils.formatData(waterList.get("标准-优秀"), 1);

        // 分析当前水分状态
        if ((float) this.waterPer < waterStandard1) {
            this.waterState = "偏低";
        } else if ((float) this.waterPer >= waterStandard1 && (float) this.waterPer < waterStandard2) {
            this.waterState = "正常";
        } else if ((float) this.waterPer >= waterStandard2) {
            this.waterState = "正常";
        } else {
            this.waterState = "未知";
        }
    }

    /**
     * 计算蛋白质分析标准值
     *
     * @param proteinList 蛋白质标准列表
     */
    private void getProteinStandardAndState(Hashtable<String, String> proteinList) {
        // 取出蛋白质标准值
        this.proteinStandard1 = TransferUtils.formatData(proteinList.get("不足-标准"), 1);
        // Both protein cut points are percentages, looked up under the same key names as bone,
        // muscle and water.
        this.proteinStandard2 = TransferUtils.formatData(proteinList.get("标准-优秀"), 1);

        // 分析当前蛋白质状态
        if ((float) this.proteinPer < proteinStandard1) {
            this.proteinState = "偏低";
        } else if ((float) this.proteinPer >= proteinStandard1 && (float) this.proteinPer < proteinStandard2) {
            this.proteinState = "正常";
        } else if ((float) this.proteinPer >= proteinStandard2) {
            this.proteinState = "正常";
        } else {
            this.proteinState = "未知";
        }
    }

    /**
     * Applies the whole-body fat cut points unchanged to a single limb's percentage, with the same
     * lower-band boundary rule. A limb at exactly fatStandard2 is rated 标准.
     */
    private String getLegAndArmBodyFatState(float bodyFatPer) {
        if (bodyFatPer <= fatStandard1) {
            return "偏瘦";
        } else if (bodyFatPer > fatStandard1 && bodyFatPer <= fatStandard2) {
            return "标准";
        } else if (bodyFatPer > fatStandard2 && bodyFatPer <= fatStandard3) {
            return "警惕";
        } else if (bodyFatPer > fatStandard3 && bodyFatPer <= fatStandard4) {
            return "偏胖";
        } else if (bodyFatPer > fatStandard4) {
            return "肥胖";
        } else {
            return "未知";
        }
    }

    /**
     * Writes errInfo on every analysis, including successful ones, so it always describes the most
     * recent SDK call. It overloads the public no-argument getter of the same name.
     */
    private void getErrInfo(int errCode) {
        // Matches only exact values. A code holding more than one flag, or a limb-only flag,
        // equals none of these cases and produces 未知错误, even though the limb blocks may still have
        // accepted some limbs.
        switch (errCode) {
            case HTBodyBasicInfo.ErrorNone: // 此情况下没有错误
                this.errInfo = "数据正常";
                break;
            case HTBodyBasicInfo.ErrorAge:
                this.errInfo = "传入年龄错误";
                break;
            case HTBodyBasicInfo.ErrorWeight:
                this.errInfo = "传入体重错误";
                break;
            case HTBodyBasicInfo.ErrorHeight:
                this.errInfo = "传入身高错误";
                break;
            case HTBodyBasicInfo.ErrorSex:
                this.errInfo = "传入性别错误";
                break;
            case HTBodyBasicInfo.ErrorImpedance:
                this.errInfo = "传入阻抗错误";
                break;
            // The default branch also catches any code the SDK may add beyond the six listed here.
            default:
                this.errInfo = "未知错误";
        }
    }

    public double getWeightKg() {
        return this.weightKg;
    }

    public int getHeightCm() {
        return this.heightCm;
    }

    /**
     * Public getter for the message produced by the private getErrInfo(int) during the last
     * analysis. It returns null until a measurement setter has run.
     */
    public String getErrInfo() {
        return this.errInfo;
    }

    public int getBodyAge() {
        return this.bodyAge;
    }

    /**
     * Returns the label chosen by the private getBodyType(int) overload, which is stale or null if
     * the last analysis failed.
     */
    public String getBodyType() {
        return this.bodyType;
    }

    public int getBodyScore() {
        return this.bodyScore;
    }

    public double getIdealWeightKg() {
        return this.idealWeightKg;
    }

    /**
     * Holds the SDK BMI after TransferUtils.formatData, and it is the same value that
     * getBMIStandardAndState rated.
     */
    public double getBMI() {
        return this.BMI;
    }

    public int getBMR() {
        return this.BMR;
    }

    public int getVFAL() {
        return this.VFAL;
    }

    public double getBoneKg() {
        return this.boneKg;
    }

    public double getBodyFatKg() {
        return this.bodyFatKg;
    }

    public double getBodyFatPer() {
        return this.bodyFatPer;
    }

    public double getWaterPer() {
        return this.waterPer;
    }

    public double getProteinPer() {
        return this.proteinPer;
    }

    public double getMuscleKg() {
        return this.muscleKg;
    }

    public double getMusclePer() {
        return this.musclePer;
    }

    /**
     * The BMI cut points are filled only by a successful analysis. They stay 0 on a fresh object.
     */
    public float getBMIStandard1() {
        return BMIStandard1;
    }

    public float getBMIStandard2() {
        return BMIStandard2;
    }

    public float getBMIStandard3() {
        return BMIStandard3;
    }

    public String getBMIState() {
        return BMIState;
    }

    public float getBMRStandard1() {
        return BMRStandard1;
    }

    public String getBMRState() {
        return BMRState;
    }

    public float getFatStandard1() {
        return fatStandard1;
    }

    public float getFatStandard2() {
        return fatStandard2;
    }

    public float getFatStandard3() {
        return fatStandard3;
    }

    public float getFatStandard4() {
        return fatStandard4;
    }

    public String getBodyFatState() {
        return bodyFatState;
    }

    public float getBoneStandard1() {
        return boneStandard1;
    }

    public float getBoneStandard2() {
        return boneStandard2;
    }

    public String getBoneState() {
        return boneState;
    }

    public float getMuscleStandard1() {
        return muscleStandard1;
    }

    public float getMuscleStandard2() {
        return muscleStandard2;
    }

    public String getMuscleState() {
        return muscleState;
    }

    public float getVFALStandard1() {
        return VFALStandard1;
    }

    public float getVFALStandard2() {
        return VFALStandard2;
    }

    public String getVFALState() {
        return VFALState;
    }

    public float getWaterStandard1() {
        return waterStandard1;
    }

    public float getWaterStandard2() {
        return waterStandard2;
    }

    public String getWaterState() {
        return waterState;
    }

    public float getProteinStandard1() {
        return proteinStandard1;
    }

    public float getProteinStandard2() {
        return proteinStandard2;
    }

    public String getProteinState() {
        return proteinState;
    }

    /**
     * Holds the int default until a measurement setter runs, then the HTTransferConstant value of
     * the last setter called.
     */
    public int getElectrodeMode() {
        return this.electrodeMode;
    }

    /**
     * Written only by a 4-electrode analysis that returned ErrorNone. An 8-electrode run leaves it
     * untouched.
     */
    public int getResultTwoLegImpe() {
        return resultTwoLegImpe;
    }

    /**
     * Written only by an 8-electrode analysis that returned ErrorNone.
     */
    public int getResultAllBodyImpe() {
        return resultAllBodyImpe;
    }

    /**
     * Meaningful only while isLeftLegImpeErr() returns false after an 8-electrode run.
     */
    public int getResultLeftLegImpe() {
        return resultLeftLegImpe;
    }

    public int getResultRightLegImpe() {
        return resultRightLegImpe;
    }

    public int getResultLeftArmImpe() {
        return resultLeftArmImpe;
    }

    public int getResultRightArmImpe() {
        return resultRightArmImpe;
    }

    /**
     * True after the last 8-electrode run rejected the left leg or any basic input. It is never
     * changed by a 4-electrode run.
     */
    public boolean isLeftLegImpeErr() {
        return isLeftLegImpeErr;
    }

    public boolean isRightLegImpeErr() {
        return isRightLegImpeErr;
    }

    public boolean isLeftArmImpeErr() {
        return isLeftArmImpeErr;
    }

    public boolean isRightArmImpeErr() {
        return isRightArmImpeErr;
    }

    /**
     * Unformatted SDK value, unlike getBodyFatPer, so it may carry more decimal places.
     */
    public double getLeftLegBodyFatPer() {
        return leftLegBodyFatPer;
    }

    public double getRightLegBodyFatPer() {
        return rightLegBodyFatPer;
    }

    public double getLeftArmBodyFatPer() {
        return leftArmBodyFatPer;
    }

    public double getRightArmBodyFatPer() {
        return rightArmBodyFatPer;
    }

    public double getLeftLegMusclePer() {
        return leftLegMusclePer;
    }

    public double getRightLegMusclePer() {
        return rightLegMusclePer;
    }

    public double getLeftArmMusclePer() {
        return leftArmMusclePer;
    }

    public double getRightArmMusclePer() {
        return rightArmMusclePer;
    }

    /**
     * A 未知 value here comes only from NaN inputs to getLegAndArmBodyFatState.
     */
    public String getLeftLegBodyFatState() {
        return leftLegBodyFatState;
    }

    public String getRightLegBodyFatState() {
        return rightLegBodyFatState;
    }

    public String getLeftArmBodyFatState() {
        return leftArmBodyFatState;
    }

    public String getRightArmBodyFatState() {
        return rightArmBodyFatState;
    }

    /**
     * Derived from the whole-body muscle thresholds and the stored weight, so it changes meaning
     * if weightKg changes between runs.
     */
    public String getLeftLegMuscleState() {
        return leftLegMuscleState;
    }

    public String getRightLegMuscleState() {
        return rightLegMuscleState;
    }

    public String getLeftArmMuscleState() {
        return leftArmMuscleState;
    }

    public String getRightArmMuscleState() {
        return rightArmMuscleState;
    }

    @Override
    public String toString() {
        // Dumps inputs, results, flags and thresholds in field order. The per-limb state strings
        // and the standard lists are not included.
        return "ImpedanceAnalysisResult{" +
                "electrodeMode=" + electrodeMode +
                ", sexType=" + sexType +
                ", heightCm=" + heightCm +
                ", weightKg=" + weightKg +
                ", age=" + age +
                ", measureTwoLegImpe=" + measureTwoLegImpe +
                ", measureAllBodyImpe=" + measureAllBodyImpe +
                ", measureLeftLegImpe=" + measureLeftLegImpe +
                ", measureRightLegImpe=" + measureRightLegImpe +
                ", measureLeftArmImpe=" + measureLeftArmImpe +
                ", measureRightArmImpe=" + measureRightArmImpe +
                ", resultTwoLegImpe=" + resultTwoLegImpe +
                ", resultAllBodyImpe=" + resultAllBodyImpe +
                ", resultLeftLegImpe=" + resultLeftLegImpe +
                ", resultRightLegImpe=" + resultRightLegImpe +
                ", resultLeftArmImpe=" + resultLeftArmImpe +
                ", resultRightArmImpe=" + resultRightArmImpe +
                ", isLeftLegImpeErr=" + isLeftLegImpeErr +
                ", isRightLegImpeErr=" + isRightLegImpeErr +
                ", isLeftArmImpeErr=" + isLeftArmImpeErr +
                ", isRightArmImpeErr=" + isRightArmImpeErr +
                ", errInfo='" + errInfo + '\'' +
                ", bodyAge=" + bodyAge +
                ", bodyType='" + bodyType + '\'' +
                ", bodyScore=" + bodyScore +
                ", idealWeightKg=" + idealWeightKg +
                ", BMI=" + BMI +
                ", BMR=" + BMR +
                ", VFAL=" + VFAL +
                ", boneKg=" + boneKg +
                ", bodyFatKg=" + bodyFatKg +
                ", bodyFatPer=" + bodyFatPer +
                ", leftLegBodyFatPer=" + leftLegBodyFatPer +
                ", rightLegBodyFatPer=" + rightLegBodyFatPer +
                ", leftArmBodyFatPer=" + leftArmBodyFatPer +
                ", rightArmBodyFatPer=" + rightArmBodyFatPer +
                ", waterPer=" + waterPer +
                ", proteinPer=" + proteinPer +
                ", muscleKg=" + muscleKg +
                ", musclePer=" + musclePer +
                ", leftLegMusclePer=" + leftLegMusclePer +
                ", rightLegMusclePer=" + rightLegMusclePer +
                ", leftLeArmMusclePer=" + leftArmMusclePer +
                ", rightArmMusclePer=" + rightArmMusclePer +
                ", BMIStandard1=" + BMIStandard1 +
                ", BMIStandard2=" + BMIStandard2 +
                ", BMIStandard3=" + BMIStandard3 +
                ", BMIState='" + BMIState + '\'' +
                ", BMRStandard1=" + BMRStandard1 +
                ", BMRState='" + BMRState + '\'' +
                ", fatStandard1=" + fatStandard1 +
                ", fatStandard2=" + fatStandard2 +
                ", fatStandard3=" + fatStandard3 +
                ", fatStandard4=" + fatStandard4 +
                ", bodyFatState='" + bodyFatState + '\'' +
                ", boneStandard1=" + boneStandard1 +
                ", boneStandard2=" + boneStandard2 +
                ", boneState='" + boneState + '\'' +
                ", muscleStandard1=" + muscleStandard1 +
                ", muscleStandard2=" + muscleStandard2 +
                ", muscleState='" + muscleState + '\'' +
                ", VFALStandard1=" + VFALStandard1 +
                ", VFALStandard2=" + VFALStandard2 +
                ", VFALState='" + VFALState + '\'' +
                ", waterStandard1=" + waterStandard1 +
                ", waterStandard2=" + waterStandard2 +
                ", waterState='" + waterState + '\'' +
                ", proteinStandard1=" + proteinStandard1 +
                ", proteinStandard2=" + proteinStandard2 +
                ", proteinState='" + proteinState + '\'' +
                '}';
    }

    /**
     * Maps the SDK's body-type code to a Chinese label. Codes outside the nine listed constants
     * yield 未知类型.
     */
    private String getBodyType(int bodyTypeFlag) {

        // Each case returns directly, so there is no fall-through between the constants.
        switch (bodyTypeFlag) {
            case HTBodyBasicInfo.HTBodyTypeThin:
                return "偏瘦型";
            case HTBodyBasicInfo.HTBodyTypeLThinMuscle:
                return "偏瘦肌肉型";
            case HTBodyBasicInfo.HTBodyTypeMuscular:
                return "肌肉发达型";
            case HTBodyBasicInfo.HTBodyTypeLackofexercise:
                return "缺乏运动型";
            case HTBodyBasicInfo.HTBodyTypeStandard:
                return "标准型";
            case HTBodyBasicInfo.HTBodyTypeStandardMuscle:
                return "标准肌肉型";
            case HTBodyBasicInfo.HTBodyTypeObesFat:
                return "浮肿肥胖型";
            case HTBodyBasicInfo.HTBodyTypeLFatMuscle:
                return "偏胖肌肉型";
            case HTBodyBasicInfo.HTBodyTypeMuscleFat:
                return "肌肉型偏胖";
        }

        // Reached for any code not listed above, including codes the SDK might add later.
        return "未知类型";
    }
}
