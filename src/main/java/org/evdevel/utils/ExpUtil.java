/*
 * Parses strings like "a=3; b=2; a=1" into id-to-count totals, summing repeated ids to {a=4, b=2}.
 * Pieces without exactly one '=' are skipped, and a non-numeric count throws
 * NumberFormatException.
 */
package org.evdevel.utils;

import java.util.HashMap;
import java.util.Map;

public class ExpUtil {


    public static String[][] parseExp0(String exp){
        Map<String, Integer> map = parseExp0AsMap(exp);
        // Each row is {id, count as text}; row order follows HashMap iteration, not input order.
        String[][] result = new String[map.size()][2];
        int index =0;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            result[index++] = new String[] {entry.getKey(), entry.getValue().toString()};
        }
        return result;
    }

    public static Map<String, Integer> parseExp0AsMap(String exp){
        String[] str = exp.split(";");
        Map<String, Integer> rs = new HashMap<String, Integer>();
        for (int i = 0; i < str.length; i++) {
            String[] kv = str[i].split("=");
            if(kv.length == 2){
                String id = kv[0].trim();
                int c = Integer.parseInt(kv[1].trim());

                Integer c0 = rs.get(id);
                if(c0 != null){
                    c += c0;
                }
                rs.put(id, c);
            }
        }
        return rs;
    }


}
