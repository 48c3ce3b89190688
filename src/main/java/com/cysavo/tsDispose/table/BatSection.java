/*
 * Holds a table of bouquet section objects keyed by string, with a shallow clone.
 */
package com.cysavo.tsDispose.table;

import java.util.Hashtable;

public class BatSection implements Cloneable {

    private Hashtable<String, BouquetSection> bouquetSections = null;

    public Hashtable<String, BouquetSection> getBouquetSections() {
        return bouquetSections;
    }

    public void setBouquetSections(Hashtable<String, BouquetSection> bouquetSections) {
        this.bouquetSections = bouquetSections;
    }

    /**
     * Object.clone copies the field reference, so the clone and the original share one Hashtable
     * and every section in it.
     */
    @Override
    public Object clone() {
        BatSection another = null;
        try {
            another = (BatSection) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return another;
    }
}
