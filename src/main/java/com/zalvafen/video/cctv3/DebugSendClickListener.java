/*
 * Validates the debug report form and shares the chosen log lines through the system chooser.
 * Without the all-lines box, the start line, end line and description are all required, and both
 * line numbers must parse as integers; with the box checked, only the description is required. The
 * end line is checked against the log adapter's row count, and the text comes from
 * logAdapter.getLogText. A non-empty result hides the report panel and sends ACTION_SEND with the
 * description as the subject.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class DebugSendClickListener implements View.OnClickListener {

	DebugSendClickListener(DebugInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Both stay 0 when all lines are sent, so the row-count check below passes for any log
		// size.
		int start = 0;
		int end = 0;
		boolean allLines = activity.allLinesCheckBox.isChecked();
		if (!allLines) {
			if (activity.startLineEdit.getText().length() == 0 || activity.endLineEdit.getText().length() == 0 || activity.descriptionEdit.getText().length() == 0) {
				new MessageDialog(activity).showMessage(activity.getResources().getString(R.string.issue_discrption_line_not_empty), Toast.LENGTH_SHORT);
				return;
			}
			try {
				start = Integer.parseInt(activity.startLineEdit.getText().toString());
				end = Integer.parseInt(activity.endLineEdit.getText().toString());
			} catch (NumberFormatException e) {
				new MessageDialog(activity).showMessage(
						activity.getResources().getString(R.string.issue_discrption_line_not_empty), Toast.LENGTH_SHORT);
				return;
			}
		} else if (activity.descriptionEdit.getText().length() == 0) {
			new MessageDialog(activity).showMessage(activity.getResources().getString(R.string.issue_discrption_not_empty), Toast.LENGTH_SHORT);
			return;
		}
		// Only the upper bound is checked: end 50 with 40 rows is rejected, end 40 passes.
		if (activity.logAdapter.getCount() < end) {
			new MessageDialog(activity).showMessage(activity.getResources().getString(R.string.line_bigmore_currentline), Toast.LENGTH_SHORT);
			return;
		}
		activity.logText = activity.logAdapter.getLogText(start, end, allLines);
		// An empty log text sends nothing and shows no message.
		if (activity.logText.length() != 0) {
			// The panel keeps its layout space.
			activity.reportLayout.setVisibility(View.INVISIBLE);
			String subject = activity.descriptionEdit.getText().toString();
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.setType("application/octet-stream");
			i.putExtra(Intent.EXTRA_TEXT, activity.logText);
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			Intent chooser = Intent.createChooser(i, "TV189Live Client Log Mail");
			activity.startActivity(chooser);
		}
	}

	final DebugInfoActivity activity;
}
