/*
 * Small string helpers: a null-or-empty test, UTF-8 URL encoding and joining a list with a single
 * separator.
 */
package com.selvinor.conversionrate.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * URL-encodes the text as UTF-8, for use as one path segment.
     */
    public static String utf8Encode(String str) {
        try {
            // URLEncoder uses form encoding, so a space becomes + rather than %20.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives an empty string; for example, [a, b, c] with ',' gives a,b,c.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
