/*
 * A Dialog that draws its title, message, optional custom view and up to two buttons from a shared
 * AlertParams. The dialog's layout is built in onCreate, so setButton calls only take effect if
 * they come before the first show. Each button keeps its Message as a view tag, and the shared
 * DialogButtonClickListener dispatches that message through this dialog's handler.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;

public final class CustomAlertDialog extends Dialog implements DialogInterface {
	private AlertParams params;
	private Button leftButton;
	private Button rightButton;
	private View splitView;
	private TextView titleView;
	private TextView messageView;
	private ImageView dividerView;
	private FrameLayout contentFrame;
	private View buttonGroup;
	private int buttonIndex = -1;
	/**
	 * On API 11 and later the positive button sits on the right; on earlier versions it sits on
	 * the left.
	 */
	private boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Holds this dialog itself; it is used as the message object when the click listener posts to
	 * the handler.
	 */
	DialogInterface dialogInterface;
	Handler handler;
	private View.OnClickListener buttonClickListener = new DialogButtonClickListener(
			this);

	public CustomAlertDialog(AlertParams params) {
		super(params.context, R.style.AlertDialog);
		this.params = params;
		this.dialogInterface = this;
		// The handler is created here, before any setButton call, because setButton obtains its
		// messages from it.
		this.handler = new DialogButtonHandler(dialogInterface);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		splitView = findViewById(R.id.dialog_split_v);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		dividerView = (ImageView) findViewById(R.id.dialog_divider);
		contentFrame = (FrameLayout) findViewById(R.id.dialog_content_view);
		buttonGroup = findViewById(R.id.dialog_button_group);
		// The divider is shown or hidden together with the title.
		if (TextUtils.isEmpty(params.title)) {
			titleView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			if (params.icon != null) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(params.icon, null, null, null);
			}
			titleView.setText(params.title);
		}
		// A custom view takes precedence: when one is set, the message text is hidden even if it
		// is present.
		boolean hasMessage = !TextUtils.isEmpty(params.message) && params.customView == null;
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(params.message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (params.customView != null) {
			contentFrame.removeAllViews();
			contentFrame.addView(params.customView);
		}

		Button positiveButton;
		Button negativeButton;
		if (isHoneycombOrLater) {
			positiveButton = rightButton;
			negativeButton = leftButton;
		} else {
			positiveButton = leftButton;
			negativeButton = rightButton;
		}
		
		// This counts the labelled buttons. The split line needs two, and the whole button row
		// needs at least one; for example, a positive button alone gives a count of 1, so the
		// split line is hidden and the row is shown.
		int visibleButtonAmount = 0;
		if (TextUtils.isEmpty(params.positiveText)) {
			positiveButton.setVisibility(View.GONE);
		} else {
			visibleButtonAmount++;
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(params.positiveText);
			positiveButton.setOnClickListener(buttonClickListener);
			// The tag may be null when no listener was given, in which case a click only dismisses
			// the dialog.
			positiveButton.setTag(params.positiveMessage);
		}
		
		if (TextUtils.isEmpty(params.negativeText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			visibleButtonAmount++;
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(params.negativeText);
			negativeButton.setOnClickListener(buttonClickListener);
			negativeButton.setTag(params.negativeMessage);
		}

		splitView.setVisibility(visibleButtonAmount > 1 ? View.VISIBLE : View.GONE);
		buttonGroup.setVisibility(visibleButtonAmount != 0 ? View.VISIBLE : View.GONE);

	}

	public void setButton(int whichButton, CharSequence text, final OnClickListener listener,
			Message msg) {
		// A non-null listener replaces msg with a handler message whose what is the button id and
		// whose obj is the listener.
		if (listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}
		switch (whichButton) {
			case DialogInterface.BUTTON_NEGATIVE:
				params.negativeText = text;
				params.negativeMessage = msg;
				break;

			case DialogInterface.BUTTON_POSITIVE:
				params.positiveText = text;
				params.positiveMessage = msg;
				break;

			// Any id other than the positive and negative constants throws an exception, so a
			// neutral button is not supported.
			default:
				throw new IllegalArgumentException("Button does not exist");
		}
	}

}
