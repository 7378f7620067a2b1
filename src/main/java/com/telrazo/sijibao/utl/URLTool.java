/*
 * Parses URLs and query strings and builds query strings from maps, returning null or empty
 * results rather than throwing for malformed or null input.
 */
package com.telrazo.sijibao.utl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class URLTool {
    public static URL getURL(String url){
        URL u=null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
        return u;
    }

    public static String getHost(String url){
        URL u=getURL(url);
        if(u!=null)
            return u.getHost();
        else
            return null;
    }


    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<String, String>(0);
        if (param == null) {
            return map;
        }
        // Splits on & and keeps only pairs whose = is neither first nor last, splitting at the
        // first =. So "a=1&=2&b=&c&k=x=y" yields a=1 and k=x=y, a repeated key keeps its last
        // value, and nothing is URL-decoded.
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            int pos = params[i].indexOf("=");
            if(pos>0&&pos<params[i].length()-1){
                String key=params[i].substring(0, pos);
                String val=params[i].substring(pos+1, params[i].length());
                map.put(key, val);
            }

        }
        return map;
    }


    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Values are joined by string concatenation, so a null value becomes "null"; the order
        // follows the map's iteration and nothing is URL-encoded.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

}
