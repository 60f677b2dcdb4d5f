/*
 * Rows are {code, name, number}; parse builds objects of any subclass from them through a factory,
 * so each subclass keeps its own @Table name.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The columns that the "City" and "Area" tables share: a region's number, code and name, seeded
 * from the region lists in unnamed (rows of code, name, number).
 */
public abstract class Region implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The third row column, parsed as an int, becomes this primary key; two rows with the same
     * number share a key.
     */
    @Column(name = "id", type = TypeEnum.INTEGER, primaryKey = true)
    private int id;

    @Column(name = "code", type = TypeEnum.TEXT)
    private String code;

    @Column(name = "name", type = TypeEnum.TEXT)
    private String name;

    /**
     * Turns rows of {code, name, number} into regions made by the given factory; the number
     * becomes the id.
     */
    static <T extends Region> List<T> parse(List<String[]> rows, Supplier<T> factory) {
        // Sized to the row count, since every row yields exactly one region.
        List<T> regions = new ArrayList<T>(rows.size());
        for (String[] row : rows) {
            T made = factory.get();
            // Private fields of Region cannot be reached through the type variable T, so the new
            // object is viewed as a Region to assign them.
            Region region = made;
            region.code = row[0];
            region.name = row[1];
            // A row with fewer than three cells throws ArrayIndexOutOfBoundsException, and a
            // non-numeric third cell throws NumberFormatException; either one stops the whole
            // parse.
            region.id = Integer.parseInt(row[2]);
            regions.add(made);
        }
        return regions;
    }

    public final int getId() {
        return id;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }
}
