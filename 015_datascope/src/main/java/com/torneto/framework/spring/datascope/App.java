/*
 * Entry point whose main method does nothing when run.
 */
package com.torneto.framework.spring.datascope;

public class App {
    public static void main(String[] args) {
    }
}
