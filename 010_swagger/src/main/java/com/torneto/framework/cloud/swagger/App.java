/*
 * Declares a program entry point whose main method takes no action and returns at once when run.
 */
package com.torneto.framework.cloud.swagger;

public class App {
    public static void main(String[] args) {

    }
}
