/*
 * Encodes bytes with the JDK's basic encoder, which uses the standard alphabet, pads with '=' and
 * adds no line breaks.
 */
package com.torneto.framework.core.utils.sign;

/**
 * Base64 编码
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
