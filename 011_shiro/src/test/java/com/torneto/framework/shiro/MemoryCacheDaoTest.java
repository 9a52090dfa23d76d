/*
 * Exercises MemoryCacheDao in one pass. Entries are stored with TTLs of 0, 1 and 60 seconds, read
 * back, counted by key pattern, left to expire and removed. The asserts show that a TTL of 0 does
 * not expire, and that an empty pattern or null counts all keys. An expired entry drops out of
 * both get and size.
 */
package com.torneto.framework.shiro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torneto.framework.shiro.memory.MemoryCacheDao;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MemoryCacheDaoTest {

    private static byte[] b(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    void putGetExpireRemoveAndPatterns() throws Exception {
        MemoryCacheDao dao = new MemoryCacheDao();
        dao.put(b("token:a"), b("1"), 0);
        dao.put(b("token:b"), b("2"), 1);
        dao.put(b("user:c"), b("3"), 60);
        assertArrayEquals(b("2"), dao.get(b("token:b")));
        assertEquals(2, dao.keys(b("token")).size());
        assertEquals(3, dao.size(b("")));
        assertEquals(3, dao.keys(null).size());
        // 1100 ms is just past the 1-second TTL of token:b, while user:c with 60 seconds stays.
        Thread.sleep(1100);
        assertNull(dao.get(b("token:b")));
        assertArrayEquals(b("1"), dao.get(b("token:a")));
        // Only token:a is left under token, so the count goes from 2 to 1.
        assertEquals(1, dao.size(b("token")));
        dao.remove(b("user:c"));
        assertNull(dao.get(b("user:c")));
        // After removing user:c, only token:a remains.
        assertEquals(1, dao.size(b("")));
    }
}
