package com.valteren.newchat.model;

/**
 * The forgot-password screen checks its code through IAuthCodeModel and the new password is set
 * on the next screen, so this model declares no calls of its own.
 */
public interface IForgetPwdModel {
}
