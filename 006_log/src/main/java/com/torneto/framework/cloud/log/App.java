/*
 * Program entry point; main ignores its arguments and returns immediately.
 */
package com.torneto.framework.cloud.log;

public class App
{
    public static void main( String[] args )
    {
    }
}
