/*
 * Acts as a backspace key for the static HomeActivity.searchInput field, removing the character
 * before the caret along with any selected text.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class SearchBackspaceClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SearchBackspaceClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int cursorPosition = HomeActivity.searchInput.getSelectionStart();
        int selection2 = HomeActivity.searchInput.getSelectionEnd();
        String left = HomeActivity.searchInput.getText().subSequence(0, cursorPosition).toString();
        String right = HomeActivity.searchInput.getText().subSequence(selection2, HomeActivity.searchInput.getText().length()).toString();
        // Nothing changes when the caret is at 0. For example, "abc" with the caret at 3 and no
        // selection gives left "abc" and right "", so the text becomes "ab" with the caret at 2.
        if (left.length() > 0) {
            HomeActivity.searchInput.setText(left.substring(0, left.length() - 1) + right);
            HomeActivity.searchInput.setSelection(cursorPosition - 1);
        }
    }
}
