package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's and the current member's settings, in one preferences file of their own.
 * Weight is kg as text, HeightFloat cm; WeightUnit 0 lb, 1 kg, 2 斤; HeightUnit 0 cm, 1 in.
 */
public class SettingManager {
    private final SharedPreferences sp;

    public SettingManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        return sp.getString(key, def);
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getSolroRix() { return getString("SolroRix", ""); }
    public void setSolroRix(String value) { put("SolroRix", value); }

    public String getUserName() { return getString("UserName", ""); }
    public void setUserName(String value) { put("UserName", value); }

    public String getPassword() { return getString("Password", ""); }
    public void setPassword(String value) { put("Password", value); }

    public String getEmail() { return getString("Email", ""); }
    public void setEmail(String value) { put("Email", value); }

    /** "001" is the legacy "no member yet" id. */
    public String getMemberId() { return getString("MemberId", "001"); }
    public void setMemberId(String value) { put("MemberId", value); }

    public String getNickName() { return getString("NickName", ""); }
    public void setNickName(String value) { put("NickName", value); }

    public String getBirthTimeStamp() { return getString("BirthTimeStamp", ""); }
    public void setBirthTimeStamp(String value) { put("BirthTimeStamp", value); }

    /** "0" means no weight yet: it parses, and the weight picker starts at its default. */
    public String getWeight() { return getString("Weight", "0"); }
    public void setWeight(String value) { put("Weight", value); }

    public String getDid() { return getString("Did", ""); }
    public void setDid(String value) { put("Did", value); }

    public int getSex() { return sp.getInt("Sex", 1); }
    public void setSex(int value) { put("Sex", value); }

    public int getAge() { return sp.getInt("Age", 0); }
    public void setAge(int value) { put("Age", value); }

    public int getWeightUnit() { return sp.getInt("WeightUnit", 1); }
    public void setWeightUnit(int value) { put("WeightUnit", value); }

    public int getHeightUnit() { return sp.getInt("HeightUnit", 0); }
    public void setHeightUnit(int value) { put("HeightUnit", value); }

    /** Legacy whole-cm height of the single-user version; 0 once moved to HeightFloat. */
    public int getHeight() { return sp.getInt("Height", 0); }
    public void setHeight(int value) { put("Height", value); }

    public float getHeightFloat() { return sp.getFloat("HeightFloat", 0f); }
    public void setHeightFloat(float value) { sp.edit().putFloat("HeightFloat", value).apply(); }

    public boolean getReminder() { return sp.getBoolean("Reminder", false); }
    public void setReminder(boolean value) { put("Reminder", value); }

    /** True until the first-start guide has been shown. */
    public boolean getLauncher() { return sp.getBoolean("Launcher", true); }
    public void setLauncher(boolean value) { put("Launcher", value); }

    /** Wipes every setting (log-out). */
    public void clean() {
        sp.edit().clear().apply();
    }
}
