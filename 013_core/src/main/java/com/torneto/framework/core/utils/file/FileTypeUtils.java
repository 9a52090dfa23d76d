/*
 * Guesses a file extension from the first bytes of the content.
 */
package com.torneto.framework.core.utils.file;

/**
 * 文件类型工具类
 */
public class FileTypeUtils {

    private static final String[][] MAGIC = { { "FFD8FF", "jpg" }, { "89504E47", "png" }, { "47494638", "gif" },
            { "424D", "bmp" }, { "25504446", "pdf" }, { "504B0304", "zip" } };

    /**
     * 按文件头判断扩展名，不能识别时为 bin
     */
    public static String getFileExtendName(byte[] data) {
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < Math.min(4, data.length); i++) {
            // %02X prints a byte as unsigned, so -1 becomes "FF". At most 4 bytes are read, giving
            // up to 8 hex characters.
            head.append(String.format("%02X", data[i]));
        }
        // The first matching entry wins. Data shorter than two bytes matches no entry and gives
        // "bin".
        for (String[] magic : MAGIC) {
            if (head.toString().startsWith(magic[0])) {
                return magic[1];
            }
        }
        return "bin";
    }
}
