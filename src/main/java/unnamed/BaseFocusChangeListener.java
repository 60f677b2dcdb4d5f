/*
 * Trims an EditText's text when the field loses focus. getInstance lazily creates one shared
 * listener, so many fields can register the same object; other views and focus gains are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public class BaseFocusChangeListener implements View.OnFocusChangeListener {

    private static BaseFocusChangeListener instance = null;

    public static synchronized BaseFocusChangeListener getInstance() {
        if (instance == null) {
            instance = new BaseFocusChangeListener();
        }
        return instance;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText && !hasFocus) {
            String t = ((EditText) v).getText().toString().trim();
            ((EditText) v).setText(t);
        }
    }

}
