// Stand-in for com.codbking.widget.OnChangeLisener (DatePicker library): each date the user turns
// to in a DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
