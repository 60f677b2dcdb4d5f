/*
 * Extends scrolling text navigation so that d-pad moves and touches land on BitmapSpan ranges
 * before the text scrolls. Up and left step the selection to the previous visible image span, down
 * and right to the next, and center or enter clicks the single selected span; a touch selects a
 * span on press and clicks it on release. Only when no span qualifies does control fall through to
 * ScrollingMovementMethod. A shared NoCopySpan marker records that focus arrived moving backward,
 * so the first move then starts from the end of the text.
 */
package unnamed;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets a TextView select and click the BitmapSpans it shows.
 */
public final class SpanMovementMethod extends ScrollingMovementMethod {

	/**
	 * Internal action codes for moveSelectionBySpan, unrelated to the KeyEvent or MotionEvent
	 * constants.
	 */
	private static final int ACTION_CLICK = 1;
	private static final int ACTION_UP = 2;
	private static final int ACTION_DOWN = 3;

	@Override
	public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Only the first press counts, so holding the key does not click repeatedly; without
			// exactly one selected span the key falls through to normal handling.
			if (event.getRepeatCount() == 0
					&& 	moveSelectionBySpan(ACTION_CLICK, widget, buffer)) {
				return true;
			}
			break;
		}

		return super.onKeyDown(widget, buffer, keyCode, event);
	}

	@Override
	protected boolean up(TextView widget, Spannable buffer) {
		if (moveSelectionBySpan(ACTION_UP, widget, buffer)) {
			return true;
		}

		return super.up(widget, buffer);
	}

	@Override
	protected boolean down(TextView widget, Spannable buffer) {
		if (moveSelectionBySpan(ACTION_DOWN, widget, buffer)) {
			return true;
		}

		return super.down(widget, buffer);
	}

	@Override
	protected boolean left(TextView widget, Spannable buffer) {
		// Horizontal keys reuse the vertical span search, so left and right also step between
		// image spans.
		if (moveSelectionBySpan(ACTION_UP, widget, buffer)) {
			return true;
		}

		return super.left(widget, buffer);
	}

	@Override
	protected boolean right(TextView widget, Spannable buffer) {
		if (moveSelectionBySpan(ACTION_DOWN, widget, buffer)) {
			return true;
		}

		return super.right(widget, buffer);
	}

	private boolean moveSelectionBySpan(int action, TextView widget, Spannable buffer) {
		AppLog.logInfo(getClass(), "action   what>>>" + action);
		// The search is limited to spans on visible lines: the scroll offset and that offset plus
		// the inner height give the first and last visible lines, whose start and end offsets
		// bound the candidates.
		Layout layout = widget.getLayout();

		int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
		int areatop = widget.getScrollY();
		int areabot = areatop + widget.getHeight() - padding;

		int linetop = layout.getLineForVertical(areatop);
		int linebot = layout.getLineForVertical(areabot);

		int first = layout.getLineStart(linetop);
		int last = layout.getLineEnd(linebot);

		BitmapSpan[] candidates = buffer.getSpans(first, last, BitmapSpan.class);

		int a = Selection.getSelectionStart(buffer);
		int b = Selection.getSelectionEnd(buffer);

		int selStart = Math.min(a, b);
		int selEnd = Math.max(a, b);

		// With no selection (-1) and the backward-focus marker present, the selection becomes a
		// caret at the end of the text.
		if (selStart < 0) {
			if (buffer.getSpanStart(NO_COPY_SPAN) >= 0) {
				selEnd = selStart = buffer.length();
			}
		}

		// A selection outside the visible range is collapsed to a caret past either edge, and
		// since a caret makes every visible span a candidate below, the next move starts from
		// visible text.
		if (selStart > last) {
			selEnd = selStart = Integer.MAX_VALUE;
		}
		if (selEnd < first) {
			selEnd = selStart = -1;
		}

		switch (action) {
		case ACTION_CLICK:
			// A caret or no selection cannot click, and exactly one BitmapSpan must overlap the
			// selection.
			if (selStart == selEnd) {
				return false;
			}

			BitmapSpan[] links = buffer.getSpans(selStart, selEnd, BitmapSpan.class);

			if (links.length != 1)
				return false;

			links[0].onImageClick(widget); 
			break;

		case ACTION_UP:
			int bestStart = -1;
			int bestEnd = -1;

			// Among spans ending before the selection end, or all spans for a caret, the one
			// ending latest wins; e.g. spans at 2–3 and 10–11 with selection 10–11 move to 2–3.
			for (int i = 0; i < candidates.length; i++) {
				int end = buffer.getSpanEnd(candidates[i]);

				if (end < selEnd || selStart == selEnd) {
					if (end > bestEnd) {
						bestStart = buffer.getSpanStart(candidates[i]);
						bestEnd = end;
					}
				}
			}

			if (bestStart >= 0) {
				// The anchor goes at the span end and the focus at its start, matching the
				// backward direction.
				Selection.setSelection(buffer, bestEnd, bestStart);
				return true;
			}

			break;

		case ACTION_DOWN:
			bestStart = Integer.MAX_VALUE;
			bestEnd = Integer.MAX_VALUE;

			// Picks the span starting earliest after the selection start, or the first visible
			// span for a caret; e.g. selection 2–3 with spans at 2–3 and 10–11 moves to 10–11.
			for (int i = 0; i < candidates.length; i++) {
				int start = buffer.getSpanStart(candidates[i]);

				if (start > selStart || selStart == selEnd) {
					if (start < bestStart) {
						bestStart = start;
						bestEnd = buffer.getSpanEnd(candidates[i]);
					}
				}
			}

			if (bestEnd < Integer.MAX_VALUE) {
				Selection.setSelection(buffer, bestStart, bestEnd);
				return true;
			}

			break;
		}

		// false lets the caller fall back to ordinary scrolling.
		return false;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Removing padding and adding scroll turns the touch point into layout coordinates,
			// from which the line and character offset under the finger are found.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// getSpans(off, off) returns spans touching that offset; when several overlap only the
			// first is used.
			BitmapSpan[] links = buffer.getSpans(off, off, BitmapSpan.class);

			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onImageClick(widget);	
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
				}
				return true;
			} else {
				// A touch away from any image clears the selection before normal scrolling handles
				// the event.
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	/**
	 * Zero-length marker set at offset 0 when focus enters backward; moveSelectionBySpan checks
	 * for it, and initialize or forward focus removes it.
	 */
	private static Object NO_COPY_SPAN = new NoCopySpan.Concrete();

	@Override
	public void initialize(TextView widget, Spannable text) {
		Selection.removeSelection(text);
		text.removeSpan(NO_COPY_SPAN);
	}

	@Override
	public void onTakeFocus(TextView view, Spannable text, int dir) {
		Selection.removeSelection(text);

		if ((dir & View.FOCUS_BACKWARD) != 0) {
			text.setSpan(NO_COPY_SPAN, 0, 0, Spannable.SPAN_POINT_POINT);
		} else {
			text.removeSpan(NO_COPY_SPAN);
		}
	}

	private static SpanMovementMethod instance;

	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static MovementMethod getInstance() {
		if (instance == null)
			instance = new SpanMovementMethod();

		return instance;
	}
}
