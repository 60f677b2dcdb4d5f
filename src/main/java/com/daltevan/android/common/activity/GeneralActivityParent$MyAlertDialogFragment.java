package com.daltevan.android.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.NegativeDialogListener;
import unnamed.PositiveDialogListener;

/**
 * 显示对话框
 */
public class GeneralActivityParent$MyAlertDialogFragment extends DialogFragment {

	/**
	 * 每个弹出框设定成一个唯一的，不一样的code
	 */
	private int dialogType = 0;

	public static int getDialogType(GeneralActivityParent$MyAlertDialogFragment fragment) {
		return fragment.dialogType;
	}

	/**
	 * Ids go into the arguments bundle so they survive re-creation. dialogType is a plain field,
	 * not an argument, so a re-created instance reverts to 0.
	 */
	public static GeneralActivityParent$MyAlertDialogFragment newInstance(int title, int content, int positive, int negative) {
		GeneralActivityParent$MyAlertDialogFragment frag = new GeneralActivityParent$MyAlertDialogFragment();
		Bundle args = new Bundle();
		args.putInt("title_string_id", title);
		args.putInt("content_string_id", content);
		args.putInt("positive_string_id", positive);
		args.putInt("negative_string_id", negative);
		frag.setArguments(args);
		frag.dialogType = 100;
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads the ids back from the arguments that newInstance stored.
		int title = getArguments().getInt("title_string_id");
		int content = getArguments().getInt("content_string_id");
		int positive = getArguments().getInt("positive_string_id");
		int negative = getArguments().getInt("negative_string_id");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		return builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(content).setPositiveButton(positive, new PositiveDialogListener(this)).setNegativeButton(negative, new NegativeDialogListener(this)).create();
	}
}
