/*
 * Backspace key of the dial pad, editing HomeActivity's shared dial input in place; when nothing
 * lies before the cursor it switches the fragment's static lists from search results back to the
 * call log.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

final class BackspaceListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	BackspaceListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With a plain cursor, deletes the character before it, e.g. "123|45" becomes "1245" with
		// the cursor at 2; a selection is deleted alone.
		int cursorPosition = HomeActivity.dialInput.getSelectionStart();
		int textAfterPosition = HomeActivity.dialInput.getSelectionEnd();
		String leftBits = HomeActivity.dialInput.getText().subSequence(0, cursorPosition).toString();
		String rightBits = HomeActivity.dialInput.getText().subSequence(textAfterPosition, HomeActivity.dialInput.getText().length()).toString();
		if (leftBits.length() > 0) {
			int cut = cursorPosition == textAfterPosition ? 1 : 0;
			String text = leftBits.substring(0, leftBits.length() - cut) + rightBits;
			HomeActivity.dialInput.setText(text);
			HomeActivity.dialInput.setSelection(cursorPosition - cut);
		} else {
			// Also reached when a selection begins at 0, which is then left undeleted; 8
			// (View.GONE) hides the search list and 0 (View.VISIBLE) shows the log.
			CallLogFragment.searchListView.setVisibility(8);
			CallLogFragment.callListView.setVisibility(0);
		}
	}
}
