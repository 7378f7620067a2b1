/*
 * Checks a start/end pair of encoded day values against today and shows a toast for the first rule
 * broken; getDateValue encodes days so that plain int comparison orders them.
 */
package com.norrera.coalunited.common;

import com.norrera.coalunited.util.Toaster;

import java.util.Calendar;

public class DateComparator {

    int mStartDateValue;
    int mEndDateValue;
    int mCurrentDateValue;

    public DateComparator() {
        this.mStartDateValue = 0;
        this.mEndDateValue = Integer.MAX_VALUE;

        Calendar calendar = Calendar.getInstance();
        mCurrentDateValue = getDateValue(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A start of 0 means "not set" and skips the first check; the end must always be today or
     * later, and the end may not come before the start.
     */
    public boolean checkDate(int start, int end){

        if (start>0 && start < mCurrentDateValue){
            Toaster.show("起始日期不得小于当前日期");
            return false;
        }

        if (end < mCurrentDateValue) {
            Toaster.show("截止日期不得小于当前日期");
            return false;
        }

        if (end < start) {
            Toaster.show("截止日期不得小于起始日期");
            return false;
        }

        return true;
    }

    public int getStartDateValue() {
        return mStartDateValue;
    }

    public void setStartDateValue(int startDateValue) {
        this.mStartDateValue = startDateValue;
    }

    public int getEndDateValue() {
        return mEndDateValue;
    }

    public void setEndDateValue(int endDateValue) {
        this.mEndDateValue = endDateValue;
    }

    /**
     * Month is Calendar's zero-based month; since 11*50+31 = 581 stays under 1000 and 50 exceeds
     * any day count, a larger value always means a later day, though the encoding has gaps.
     */
    public int getDateValue(int year,int month,int day){
        return year*1000 +month*50+day;
    }
}
