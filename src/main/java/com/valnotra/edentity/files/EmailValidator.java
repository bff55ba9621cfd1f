package com.valnotra.edentity.files;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the pattern an email address must match; the caller sets matcher from pattern and asks it
 * matches(): a local part of letters, digits and . _ % + -, an "@", and a domain of dot-separated
 * labels ending in a label of at least two letters.
 */
public class EmailValidator {

    private static final String EMAIL_PATTERN =
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public Pattern pattern;
    public Matcher matcher;

    public EmailValidator() {
        pattern = Pattern.compile(EMAIL_PATTERN);
    }
}
