/*
 * Acts as a backspace key for the static HomeActivity.dialInput field, removing the character
 * before the caret along with any selected text.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class DialBackspaceClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DialBackspaceClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int cursorPosition = HomeActivity.dialInput.getSelectionStart();
        int selection2 = HomeActivity.dialInput.getSelectionEnd();
        String left = HomeActivity.dialInput.getText().subSequence(0, cursorPosition).toString();
        String right = HomeActivity.dialInput.getText().subSequence(selection2, HomeActivity.dialInput.getText().length()).toString();
        // Nothing changes when the caret is at position 0, even if text is selected. For example,
        // "12345" with "34" selected (selection 2 to 4) gives left "12" and right "5", so the text
        // becomes "15" with the caret at 1.
        if (left.length() > 0) {
            HomeActivity.dialInput.setText(left.substring(0, left.length() - 1) + right);
            HomeActivity.dialInput.setSelection(cursorPosition - 1);
        }
    }
}
