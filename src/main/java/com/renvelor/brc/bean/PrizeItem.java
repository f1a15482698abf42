/*
 * Holds one prize with setters for a parser to fill. seq is a String, so ordering prizes by it
 * needs a numeric parse, because as text "10" sorts before "2".
 */
package com.renvelor.brc.bean;

/** A prize of a lottery: order on the wheel (seq), id and name. */
public class PrizeItem {
    private String seq;
    private String id;
    private String name;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
