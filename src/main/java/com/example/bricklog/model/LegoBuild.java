/*
 * JPA entity for one build. The database assigns the id on insert, and the public constructor
 * fills the text fields and the kit flag while the image path stays null until set separately.
 */
package com.example.bricklog.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

@Entity
public class LegoBuild {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;
    private String builder;
    private boolean isKitset;
    private String description;
    private String imagePath;

    /**
     * JPA instantiates loaded rows through this constructor and then fills the fields itself.
     */
    protected LegoBuild() {
        // JPA
    }

    public LegoBuild(String name, String builder, boolean isKitset, String description) {
        this.name = name;
        this.builder = builder;
        this.isKitset = isKitset;
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
