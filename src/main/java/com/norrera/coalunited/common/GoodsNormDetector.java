/*
 * Looks up a display value for a goods specification code in a list of code/value pairs.
 */
package com.norrera.coalunited.common;

import android.text.TextUtils;

import com.norrera.coalunited.bean.GoodsNormKeyValue;

import java.util.List;

public class GoodsNormDetector {
    List<GoodsNormKeyValue> normList;
    public GoodsNormDetector(List<GoodsNormKeyValue> normList){

        this.normList = normList;
    }

    /**
     * Returns value1 of the first entry whose normCode equals key, or "--" when the code is absent
     * or its value is empty; a null key matches an entry whose normCode is null.
     */
    public String getValue(String key){
        for (int i = 0; i < normList.size(); i++) {
            GoodsNormKeyValue keyValue = normList.get(i);
            if (TextUtils.equals(keyValue.normCode,key)){
                if (TextUtils.isEmpty(keyValue.value1)) {
                    return "--";
                }
                return keyValue.value1;
            }
        }

        return "--";
    }
}
