/*
 * One query filtered by user, school, year, major, type and grade, replying through a listener.
 */
package com.valteren.newchat.model;

public interface IChooseSameClassModel {

    void getClassMate(String userId, String school, int year, String major, String type , String grade ,OnResponseListener listener);

}
