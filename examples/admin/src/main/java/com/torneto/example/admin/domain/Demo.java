/*
 * Mutable bean with a Long id and a String name; DemoService overwrites the id on save and keys
 * its store by it.
 */
package com.torneto.example.admin.domain;

/**
 * Example entity kept by DemoService
 */
public class Demo {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
