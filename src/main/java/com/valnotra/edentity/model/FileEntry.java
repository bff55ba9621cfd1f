/*
 * Holds two strings, first and second, as public mutable fields set by the constructor.
 */
package com.valnotra.edentity.model;

public final class FileEntry {
    public String first;
    public String second;

    public FileEntry(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
