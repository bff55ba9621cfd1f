// Stand-in for CountryCodePicker: shows the selected country's calling code, which is India's
// (+91) as the app formats numbers for region IN.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    /** The selected country. */
    private final Country selectedCountry = new Country("91");

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + selectedCountry.getPhoneCode());
    }

    /** The selected country's calling code without "+". */
    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }
}
