/*
 * Entry point whose main method is empty, so running it does nothing.
 */
package com.torneto.framework.cloud.nacos;

public class App {
    public static void main(String[] args) {
    }
}
