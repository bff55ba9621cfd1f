// Stand-in for libphonenumber's PhoneMetadata (obfuscated as com.google.b.a.a.c_2); wraps the real
// library's Phonemetadata.PhoneMetadata.
package com.google.b.a.a;

import com.google.i18n.phonenumbers.Phonemetadata;

import java.util.List;

public final class c_2 {
    /** The real library's metadata. */
    public final Phonemetadata.PhoneMetadata metadata;
    /** general description */
    public final NumberDesc a;
    /** country code */
    public final int r;
    /** preferred extension prefix, "" when none */
    public final String v;
    /** number formats */
    public final b_2[] z;
    /** international number formats */
    public final b_2[] A;

    public c_2(Phonemetadata.PhoneMetadata metadata) {
        this.metadata = metadata;
        this.a = new NumberDesc(metadata.getGeneralDesc().getNationalNumberPattern());
        this.r = metadata.getCountryCode();
        this.v = metadata.getPreferredExtnPrefix();
        this.z = wrap(metadata.getNumberFormatList());
        this.A = wrap(metadata.getIntlNumberFormatList());
    }

    private static b_2[] wrap(List<Phonemetadata.NumberFormat> formats) {
        b_2[] wrapped = new b_2[formats.size()];
        for (int i = 0; i < wrapped.length; i++) {
            wrapped[i] = new b_2(formats.get(i));
        }
        return wrapped;
    }
}
