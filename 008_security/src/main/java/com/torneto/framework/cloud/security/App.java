/*
 * Holds an empty entry point; running it does nothing at all.
 */
package com.torneto.framework.cloud.security;

public class App {

    public static void main(String[] args) {
    }
}
