/*
 * Immutable pair of a table row's _id and a name; the id is a boxed Integer, so it can be null.
 */
package com.evtalin.tarotcards.model;

/**
 * Stores table row _id and name
 *
 */
public class IdNamePair {

    private Integer id;
    private String name;
    
    public IdNamePair(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
    
    public Integer getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
}
