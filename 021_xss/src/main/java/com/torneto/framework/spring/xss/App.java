/*
 * Defines an empty program entry point that does nothing when run.
 */
package com.torneto.framework.spring.xss;

public class App 
{
    /**
     * Ignores any arguments and returns immediately.
     */
    public static void main( String[] args )
    {
    }
}
