/*
 * Holds two JSON array literals of sample body-measurement records, each with weight, fat and BMI
 * groups made of a numeric value, a six-digit hex string and a level label; the labels match
 * HTTransferConstant's OBESITY, STANDARD and THINNER. The class has no methods, so the strings are
 * reachable only through an instance's package-private fields.
 */
package com.solrorix.fsrank.healthyfatscale.test;

public class Test {

    /**
     * Five records with identical values in every field; the embedded \n sequences sit between
     * JSON tokens, so a parser treats them as whitespace and they never appear inside a parsed
     * value.
     */
    String json1 = "[{\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
                "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\", " +
                "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"},\n" +
                "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
                "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
                "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"},\n" +
                "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
                "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
                "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"},\n" +
                "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
                "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
                "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"},\n" +
                "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
                "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
                "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"}]";

    /**
     * The same five records as json1 plus a date string in each; the fourth record's date is JSON
     * null, so this sample exercises the case where a record has no date, and the other date
     * strings contain non-ASCII characters.
     */
    String json2 = "[{\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
            "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\", " +
            "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"" +
            ",\"date\":\"12月22日\"},\n" +
            "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
            "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
            "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"" +
            ",\"date\":\"12月23日\"},\n" +
            "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
            "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
            "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"" +
            ",\"date\":\"12月24日\"},\n" +
            "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
            "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
            "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"" +
            ",\"date\":null},\n" +
            "  {\"weightValue\":52.6, \"weightBg\":\"#EE3939\", \"weightDetail\":\"肥胖\"," +
            "\n  \"fatValue\":28.8, \"fatBg\":\"#B0B5BE\", \"fatDetail\":\"标准\"," +
            "\n  \"bmiValue\":21.6, \"bmiBg\":\"#00FF40\", \"bmiDetail\":\"偏瘦\"" +
            ",\"date\":\"12月26日\"}]";

}
