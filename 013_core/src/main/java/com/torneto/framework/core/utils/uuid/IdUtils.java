/*
 * Builds random UUID strings from two ThreadLocalRandom longs.
 */
package com.torneto.framework.core.utils.uuid;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * ID 生成器
 */
public class IdUtils {

    /**
     * 随机 UUID（带横线），由 ThreadLocalRandom 生成
     */
    public static String fastUUID() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Clearing bits 12 to 15 and setting 0x4000 marks version 4; the next line clears the top
        // two bits and sets the top one for the standard variant.
        long most = (random.nextLong() & ~0xF000L) | 0x4000L;
        long least = (random.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;
        return new UUID(most, least).toString();
    }
}
