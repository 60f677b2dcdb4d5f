package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A county-level region stored in the "Area" table, seeded from the region lists in unnamed
 * (rows of code, name, number).
 */
@Table(name = "Area")
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "id", type = TypeEnum.INTEGER, primaryKey = true)
    private int id;

    @Column(name = "code", type = TypeEnum.TEXT)
    private String code;

    @Column(name = "name", type = TypeEnum.TEXT)
    private String name;

    /**
     * Turns rows of {code, name, number} into areas; the number becomes the id.
     */
    public static List<Area> parse(List<String[]> rows) {
        List<Area> areas = new ArrayList<Area>(rows.size());
        for (String[] row : rows) {
            Area area = new Area();
            area.code = row[0];
            area.name = row[1];
            area.id = Integer.parseInt(row[2]);
            areas.add(area);
        }
        return areas;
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
