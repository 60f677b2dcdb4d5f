/*
 * One listener object serves every supported view event. The setters record a handler method name
 * for each event, and each callback passes its arguments to invoke, which looks the method up by
 * reflection and calls it. An unset or empty name makes the event do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import java.lang.reflect.Method;

/**
 * Calls a method of the handler, named in a ViewInject annotation, when the view's event fires.
 * The method gets the listener's arguments when it declares them, and none when it declares no
 * parameters.
 */
public final class ViewEventListeners implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

	private final Object handler;
	private String clickMethod;
	private String longClickMethod;
	private String itemClickMethod;
	private String itemLongClickMethod;
	private String checkedChangeMethod;
	private String itemSelectedMethod;
	private String nothingSelectedMethod;

	public ViewEventListeners(Object handler) {
		this.handler = handler;
	}

	/**
	 * Each setter stores one name and returns this so calls chain, e.g. new
	 * ViewEventListeners(h).click("save").longClick("menu"); a later call for the same event
	 * replaces the name.
	 */
	public ViewEventListeners click(String method) {
		this.clickMethod = method;
		return this;
	}

	public ViewEventListeners longClick(String method) {
		this.longClickMethod = method;
		return this;
	}

	public ViewEventListeners itemClick(String method) {
		this.itemClickMethod = method;
		return this;
	}

	public ViewEventListeners itemLongClick(String method) {
		this.itemLongClickMethod = method;
		return this;
	}

	public ViewEventListeners checkedChange(String method) {
		this.checkedChangeMethod = method;
		return this;
	}

	public ViewEventListeners itemSelected(String method) {
		this.itemSelectedMethod = method;
		return this;
	}

	public ViewEventListeners nothingSelected(String method) {
		this.nothingSelectedMethod = method;
		return this;
	}

	@Override
	public void onClick(View v) {
		invoke(clickMethod, v);
	}

	@Override
	public boolean onLongClick(View v) {
		Object result = invoke(longClickMethod, v);
		// Only a Boolean true consumes the long click; a void method, a non-Boolean result or a
		// failed call yield null or another value and so false.
		return result instanceof Boolean && (Boolean) result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invoke(itemClickMethod, parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object result = invoke(itemLongClickMethod, parent, view, position, id);
		return result instanceof Boolean && (Boolean) result;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		invoke(checkedChangeMethod, buttonView, isChecked);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invoke(itemSelectedMethod, parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		invoke(nothingSelectedMethod, parent);
	}

	private Object invoke(String methodName, Object... args) {
		if (methodName == null || methodName.length() == 0) {
			return null;
		}
		// Walks from the handler's own class up to Object, so a subclass method is found before a
		// same-named one in a superclass; getDeclaredMethods also returns private methods, which
		// setAccessible opens.
		for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (!m.getName().equals(methodName)) {
					continue;
				}
				int count = m.getParameterTypes().length;
				// Argument types are not compared: a method with no parameters is called without
				// arguments, and one with as many parameters as the listener has gets them all
				// boxed, position as Integer and id as Long.
				if (count != args.length && count != 0) {
					continue;
				}
				try {
					m.setAccessible(true);
					return count == 0 ? m.invoke(handler) : m.invoke(handler, args);
				} catch (Exception e) {
					// Only the first method that passes the count test is tried; if calling it
					// throws, null is returned without trying later overloads.
					AppLog.logException(ViewEventListeners.class, "invoke " + methodName, e);
					return null;
				}
			}
		}
		AppLog.logError(ViewEventListeners.class, "no method " + methodName + " in " + handler.getClass().getName());
		return null;
	}
}
