/*
 * City rows share Region's columns under their own table.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Table;

import java.util.List;

/**
 * A city stored in the "City" table.
 */
@Table(name = "City")
public class City extends Region {

    private static final long serialVersionUID = 1L;

    /**
     * Turns rows of {code, name, number} into cities; the number becomes the id.
     */
    public static List<City> parse(List<String[]> rows) {
        // City::new makes each row a City, in the same order as the rows.
        return parse(rows, City::new);
    }
}
