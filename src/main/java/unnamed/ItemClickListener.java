package unnamed;

/**
 * A tap on a row of FamousTeacherClassAdapter's list (the class picture), by its position.
 */
public interface ItemClickListener {

	void onItemClick(int position);
}
