/*
 * Area rows share Region's columns under their own table.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Table;

import java.util.List;

/**
 * A county-level region stored in the "Area" table.
 */
@Table(name = "Area")
public class Area extends Region {

    private static final long serialVersionUID = 1L;

    /**
     * Turns rows of {code, name, number} into areas; the number becomes the id.
     */
    public static List<Area> parse(List<String[]> rows) {
        // Area::new makes each row an Area; the result keeps the rows' order.
        return parse(rows, Area::new);
    }
}
