// Stand-in for com.codbking.widget.bean.DateType (DatePicker library): which fields the dialog
// offers; only year-month-day is used.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
