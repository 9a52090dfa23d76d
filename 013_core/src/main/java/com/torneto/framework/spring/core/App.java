/*
 * Provides an entry point whose main method does no work.
 */
package com.torneto.framework.spring.core;

public class App {
    public static void main(String[] args) {
    }
}
