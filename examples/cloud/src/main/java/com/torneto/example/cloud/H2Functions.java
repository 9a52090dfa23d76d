package com.torneto.example.cloud;

import java.util.Arrays;

/**
 * MySQL functions that the data-scope SQL needs, registered in H2 by schema.sql.
 */
public class H2Functions {

    /**
     * True when value is one of the comma-separated items of set.
     */
    public static boolean findInSet(String value, String set) {
        return value != null && set != null && Arrays.asList(set.split(",")).contains(value);
    }
}
