/*
 * Declares an entry-point class whose main method returns without doing anything.
 */
package com.torneto.framework.cloud.gateway;

public class App {
	public static void main(String[] args) {
	}

}
