/*
 * Holds an id, a name and a list of Grade values, with a toString meant for logging.
 */
package unnamed;

import com.daltevan.android.common.model.Grade;

import java.util.ArrayList;
import java.util.List;

public final class EducationStep {

    public int id;
    public String name;
    public List<Grade> grades = new ArrayList<Grade>();

    public EducationStep(int id, String name, List<Grade> grades) {
        this.id = id;
        this.name = name;
        // The constructor copies the given grades into its own list instead of keeping the
        // caller's list; a null argument makes addAll throw.
        this.grades.clear();
        this.grades.addAll(grades);
    }

    @Override
    public final String toString() {
        return "EducationStep [id=" + this.id + ", name=" + this.name + ", grades=" + grades + "]";
    }

}
