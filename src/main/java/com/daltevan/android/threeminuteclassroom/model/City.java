package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city stored in the "City" table, seeded from the region lists in unnamed
 * (rows of code, name, number).
 */
@Table(name = "City")
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "id", type = TypeEnum.INTEGER, primaryKey = true)
    private int id;

    @Column(name = "code", type = TypeEnum.TEXT)
    private String code;

    @Column(name = "name", type = TypeEnum.TEXT)
    private String name;

    /**
     * Turns rows of {code, name, number} into cities; the number becomes the id.
     */
    public static List<City> parse(List<String[]> rows) {
        List<City> cities = new ArrayList<City>(rows.size());
        for (String[] row : rows) {
            City city = new City();
            city.code = row[0];
            city.name = row[1];
            city.id = Integer.parseInt(row[2]);
            cities.add(city);
        }
        return cities;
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
