/*
 * Declares a program entry point whose main method does nothing when run.
 */
package com.torneto.framework.spring.redis;

public class App 
{
    public static void main( String[] args )
    {
       
    }
}
