/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if the MD5
 * algorithm is unavailable.
 */
package com.soltedor.hmnew.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        String re_md5 = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so -1 becomes 255 ("ff"); values below 16 get a leading zero,
                // so 10 becomes "0a" and every byte yields two digits.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }

                if (i < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(i));
            }

            re_md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }

        return re_md5;
    }

}
