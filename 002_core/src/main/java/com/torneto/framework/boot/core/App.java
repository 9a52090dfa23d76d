/*
 * Empty program entry point: main receives its arguments and does nothing with them.
 */
package com.torneto.framework.boot.core;

public class App {

    public static void main(String[] args) {
    }

}
