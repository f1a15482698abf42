/*
 * Holds one form action as an int id and a name, with setters for a parser to fill; toString
 * prints both, for example "Operation [ID=3, Name=Save]".
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/** An action a form template offers: id ("i") and button name ("n"). */
public class Operation implements Serializable {
    private static final long serialVersionUID = 1L;
    private int ID;
    private String Name;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return "Operation [ID=" + ID + ", Name=" + Name + "]";
    }
}
