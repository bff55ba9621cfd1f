/*
 * Contact record for the contacts list with public mutable fields, where the full constructor also
 * derives a keypad-digit form of the alias. loadContacts builds entries from database rows,
 * passing the joined first and last name as num1 and the numbers column as num2. The no-argument
 * constructor leaves every reference field null and sets state to 4, while the full one sets state
 * to 1 and usageCount to 0. The available, category, picUri and email fields are set by neither
 * constructor.
 */
package com.valnotra.edentity.model;

/**
 * Contact shown in the contacts list; keypadNumber holds the alias
 * translated to phone keypad digits.
 */
public final class ContactEntry {
    public String tags;
    public int usageCount;
    public String organization;
    public String numbers;
    public boolean hasGooglePlus;
    public String notes;
    public boolean hasPhone;
    public int state;
    public String alias;
    public boolean hasEmail;
    public boolean hasFacebook;
    public boolean hasLinkedin;
    public String keypadNumber;
    public String fullName;
    public String designation;
    public boolean hasTwitter;
    public String address;
    public int available;
    public String picUri;
    public String email;
    public int category;

    public ContactEntry(){
        this.state = 4;
    }

    public ContactEntry(String alias, String num1, String num2, String notes, String organization, String designation, String address, String tags, boolean hasPhone, boolean hasTwitter, boolean hasFacebook, boolean hasLinkedin, boolean hasGooglePlus, boolean hasEmail) {
        // An empty alias is stored as "Unknown". A null alias throws here.
        if (alias.length() == 0) {
            this.alias = "Unknown";
        } else {
            this.alias = alias;
        }
        // num1 is stored as fullName and num2 as numbers.
        this.fullName = num1;
        this.numbers = num2;
        // This uses the argument, not this.alias, so an empty alias gives an empty keypadNumber
        // even though alias becomes "Unknown".
        this.keypadNumber = toKeypadDigits(alias);
        this.state = 1;
        this.organization = organization;
        this.designation = designation;
        this.address = address;
        this.tags = tags;
        this.hasPhone = hasPhone;
        this.hasFacebook = hasFacebook;
        this.hasTwitter = hasTwitter;
        this.hasLinkedin = hasLinkedin;
        this.hasGooglePlus = hasGooglePlus;
        this.hasEmail = hasEmail;
        this.notes = notes;
        this.usageCount = 0;
    }

    private static String toKeypadDigits(final String name) {
        String str = "";
        final String lowerCase = name.toLowerCase();
        for (int i = 0; i < lowerCase.length(); ++i) {
            // The case labels are char code points: 32 is a space and becomes 0, and 97 to 122 are
            // 'a' to 'z', mapped to the standard keypad digits 2 to 9. Any other character, such
            // as a digit or punctuation, is copied unchanged. For example, "ab c1" gives "22021".
            switch (lowerCase.charAt(i)) {
                default: {
                    str = str + lowerCase.charAt(i);
                    continue;
                }
                case 32: {
                    str += "0";
                    continue;
                }
                case 97:
                case 98:
                case 99: {
                    str += "2";
                    continue;
                }
                case 100:
                case 101:
                case 102: {
                    str += "3";
                    continue;
                }
                case 103:
                case 104:
                case 105: {
                    str += "4";
                    continue;
                }
                case 106:
                case 107:
                case 108: {
                    str += "5";
                    continue;
                }
                case 109:
                case 110:
                case 111: {
                    str += "6";
                    continue;
                }
                case 112:
                case 113:
                case 114:
                case 115: {
                    str += "7";
                    continue;
                }
                case 116:
                case 117:
                case 118: {
                    str += "8";
                    continue;
                }
                case 119:
                case 120:
                case 121:
                case 122: {
                    str += "9";
                    continue;
                }
            }
        }
        return str;
    }
}
