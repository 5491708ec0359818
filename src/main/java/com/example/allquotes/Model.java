package com.example.allquotes;

/**
 * One row of the categories list: its title and whether it is ticked.
 */
public class Model {

    private final String name;
    private boolean selected;

    public Model(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
