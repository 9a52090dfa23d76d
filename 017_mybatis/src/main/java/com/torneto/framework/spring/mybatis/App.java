/*
 * Standalone entry point that only prints a greeting to standard output.
 */
package com.torneto.framework.spring.mybatis;

public class App {

    public static void main(String[] args) {
        System.out.println("Hello World!");
    }

}
