/*
 * Holds the signed-in user's profile and session values as 22 string fields on top of what
 * LoginTokenBean adds. UserInfoNewBean inherits it without adding anything, so the same fields
 * serve both. Every field has a plain getter and setter and starts as null. Constants.getUserInfo
 * looks values up by key, so if values are stored under their field names, renaming a field
 * changes the key that readers must ask for.
 */
package com.valteren.newchat.bean;

/**
 * 登录用户的信息，按字段名存入 SharedPreferences
 */
public class UserSettingBean extends LoginTokenBean {
    /**
     * DBHelper.getUserId reads the stored value under the key "itcode", the same name as this
     * field, and tags every LitePal row its helpers write with it. An unset value comes back there
     * as an empty string, not null.
     */
    private String itcode;
    private String name;
    private String firstname;
    private String firstnameen;
    private String enterprise;
    private String department;
    private String organization;
    private String position;
    private String professional;
    private String studentnum;
    private String school_name;
    /**
     * school_code and schoolCode are separate fields with separate accessors: setting one leaves
     * the other null.
     */
    private String school_code;
    private String schoolCode;
    /**
     * class_name and classname are likewise independent fields, each needing its own setter call.
     */
    private String class_name;
    private String classname;
    /**
     * phone_number and telephone are two distinct fields; neither is filled from the other.
     */
    private String phone_number;
    private String telephone;
    private String picture_min;
    private String token;
    private String session_id;
    private String ad_type;
    /**
     * Like every field here, this is a plain String with a direct getter and no conversion.
     */
    private String pwd;

    public String getItcode() {
        return itcode;
    }

    public void setItcode(String itcode) {
        this.itcode = itcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFirstnameen() {
        return firstnameen;
    }

    public void setFirstnameen(String firstnameen) {
        this.firstnameen = firstnameen;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_code() {
        return school_code;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPicture_min() {
        return picture_min;
    }

    public void setPicture_min(String picture_min) {
        this.picture_min = picture_min;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
