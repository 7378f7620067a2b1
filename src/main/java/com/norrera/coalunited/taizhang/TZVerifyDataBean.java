/*
 * Holds one calendar day's verification counts and derives from them whether that day is done.
 */
package com.norrera.coalunited.taizhang;

public class TZVerifyDataBean {

    /**
     * calendarDate :
     * totalCount : 0
     * unVerifyCount : 0
     * verifyCount : 0
     */

    private String calendarDate;
    private int totalCount;
    private int unVerifyCount;
    private int verifyCount;

    /**
     * True only when the day has at least one item and none are left unverified. Total 5 with
     * unverified 0 gives true; total 0 gives false even when unverified is 0. verifyCount is not
     * consulted.
     */
    public boolean isComplete(){
        return totalCount > 0 && unVerifyCount == 0;
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnVerifyCount() {
        return unVerifyCount;
    }

    public void setUnVerifyCount(int unVerifyCount) {
        this.unVerifyCount = unVerifyCount;
    }

    public int getVerifyCount() {
        return verifyCount;
    }

    public void setVerifyCount(int verifyCount) {
        this.verifyCount = verifyCount;
    }
}
