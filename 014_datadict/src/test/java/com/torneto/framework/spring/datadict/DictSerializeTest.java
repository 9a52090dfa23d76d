/*
 * Serializes an annotated field with a bare ObjectMapper and no Spring context, and expects an
 * extra statusName property that only repeats the raw value "1".
 */
package com.torneto.framework.spring.datadict;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.spring.datadict.annotation.DictSerialize;

import org.junit.jupiter.api.Test;

class DictSerializeTest {

    public static class Item {
        @DictSerialize("sys_notice_status")
        public String status = "1";
    }

    @Test
    void rawValueWhenNoCacheBeanExists() throws Exception {
        assertEquals("{\"status\":\"1\",\"statusName\":\"1\"}", new ObjectMapper().writeValueAsString(new Item()));
    }
}
