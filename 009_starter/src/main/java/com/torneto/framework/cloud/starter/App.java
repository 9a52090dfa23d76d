/*
 * Holds only an empty main method, so running it starts nothing and returns at once.
 */
package com.torneto.framework.cloud.starter;

public class App {

    public static void main(String[] args) {
    }

}
