/*
 * Watches the sender pin field of ReceiveMode. Each time the pin text is exactly four characters
 * long and a sender phone is typed, it starts a CardFetchTask with the full number and the pin.
 * The before and after callbacks do nothing.
 */
package com.valnotra.edentity.Activities.Share;

import android.text.Editable;
import android.text.TextWatcher;

import com.hbb20.CountryCodePicker;
import com.valnotra.edentity.R;

final class PinTextWatcher implements TextWatcher {
    final ReceiveMode receiveMode;

    PinTextWatcher(ReceiveMode receiveMode) {
        this.receiveMode = receiveMode;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Fetch the card once a four digit pin is entered and a number is present
        if (text.length() == 4 && this.receiveMode.senderPhone.getText().length() > 0) {
            // The number is the picker's selected country code with the typed phone appended. For
            // example, code "44" and phone "7700" give "447700".
            String number = ((CountryCodePicker) this.receiveMode.findViewById(R.id.CCode)).getSelectedCountryCode() + this.receiveMode.senderPhone.getText().toString();
            String pin = this.receiveMode.senderPin.getText().toString();
            if (!number.equals("") && !pin.equals("")) {
                (new CardFetchTask(this.receiveMode, this.receiveMode.context, number, pin)).execute(new String[0]);
            }
        }

    }
}
