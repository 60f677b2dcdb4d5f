/*
 * Callback that reports a changed checked state and the index it belongs to.
 */
package unnamed;

/**
 * 回调
 */
public interface AnswerCallback {

	public void onStateChanged(boolean isChecked, int index);

}
