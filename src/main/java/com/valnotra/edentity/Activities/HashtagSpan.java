package com.valnotra.edentity.Activities;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Styles the text #33b5e5 with no underline. onClick has an empty body.
 */
final class HashtagSpan extends ClickableSpan {
    final ViewContact contact;

    HashtagSpan(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#33b5e5"));
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View view) {
    }
}
