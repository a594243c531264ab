/*
 * Files a report on messageId with its object, type and content.
 */
package com.valteren.newchat.model;

public interface IWhistleBlowingModel {

    void report(String userId, String messageId, String reportObject, String reportType, String reportContent, OnResponseListener listener);
}
