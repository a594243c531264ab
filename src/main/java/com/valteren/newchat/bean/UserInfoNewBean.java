package com.valteren.newchat.bean;

/**
 * 登录令牌（JWT）载荷中的用户信息，字段同 UserSettingBean
 */
public class UserInfoNewBean extends UserSettingBean {
}
