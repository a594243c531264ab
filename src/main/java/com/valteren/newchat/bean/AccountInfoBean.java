/*
 * Holds the account's profile fields as plain getters and setters, with no logic of its own.
 */
package com.valteren.newchat.bean;

/**
 * 账号信息
 */
public class AccountInfoBean {
    private String address;
    /**
     * 毫秒时间戳的文本，空表示未设置
     */
    private String birthDate;
    private int gender;
    /**
     * 小头像地址
     */
    private String pictureMin;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw text, so callers have to test for empty before parsing it as a number.
     */
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPictureMin() {
        return pictureMin;
    }

    public void setPictureMin(String pictureMin) {
        this.pictureMin = pictureMin;
    }
}
