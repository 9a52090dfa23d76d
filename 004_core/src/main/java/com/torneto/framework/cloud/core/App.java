/*
 * Holds an empty main entry point, so running it does nothing.
 */
package com.torneto.framework.cloud.core;

public class App {
    public static void main(String[] args) {
    }
}
