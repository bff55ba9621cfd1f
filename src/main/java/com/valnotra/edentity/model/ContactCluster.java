package com.valnotra.edentity.model;

public final class ContactCluster {
    public String key;
    public String value;
    public String label;
    public double score = 0.0;
    public int hits = 0;
    public String pictureId;

    public ContactCluster(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves key, label and pictureId null; score and hits start at zero.
     */
    public ContactCluster(String value) {
        this.value = value;
    }
}
