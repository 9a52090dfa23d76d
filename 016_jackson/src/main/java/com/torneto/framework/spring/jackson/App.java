/*
 * Defines an empty entry point whose main method does nothing.
 */
package com.torneto.framework.spring.jackson;

public class App 
{
    public static void main( String[] args )
    {
    }
}
