/*
 * Pairs an integer index with a label, plus a public ratio that starts at 0.0 and can be set
 * later.
 */
package com.valnotra.edentity.model;

public final class IndexedLabel {
    public int index;
    public String label;
    public double ratio = 0.0;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
