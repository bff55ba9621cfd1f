// Stand-in for libphonenumber's PhoneNumberUtil (obfuscated as com.google.b.a.g). ViewContact
// inlines the library's parse and format and so calls its internals; each of them hands on to the
// real library (com.googlecode.libphonenumber): metadata and region lookups through its public
// API, its internal patterns and steps through reflection on PhoneNumberUtil.
package com.google.b.a;

import com.google.b.a.a.b_2;
import com.google.b.a.a.c_2;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.internal.RegexCache;
import com.google.i18n.phonenumbers.metadata.DefaultMetadataDependenciesProvider;
import com.google.i18n.phonenumbers.metadata.source.MetadataSource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class g {
    public static final Logger b = Logger.getLogger(PhoneNumberUtil.class.getName());
    /** plus characters */
    public static final Pattern c = pattern("PLUS_CHARS_PATTERN");
    /** separators */
    public static final Pattern d = pattern("SEPARATOR_PATTERN");
    /** valid start character */
    public static final Pattern e = pattern("VALID_START_CHAR_PATTERN");
    /** start of a second number */
    public static final Pattern f_3 = pattern("SECOND_NUMBER_START_PATTERN");
    /** unwanted end characters */
    public static final Pattern g = pattern("UNWANTED_END_CHAR_PATTERN");
    /** first group in a format */
    public static final Pattern j = pattern("FIRST_GROUP_PATTERN");

    private static g instance;

    /** The calling codes, each with its regions. */
    public final Map<Integer, List<String>> l_2 = new HashMap<>();
    /** The regex cache. */
    public final Regexes m = new Regexes();

    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private final MetadataSource metadataSource =
            DefaultMetadataDependenciesProvider.getInstance().getPhoneNumberMetadataSource();

    private g() {
        for (int callingCode : util.getSupportedCallingCodes()) {
            l_2.put(callingCode, util.getRegionCodesForCountryCode(callingCode));
        }
    }

    /** getInstance */
    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** isViablePhoneNumber */
    public static boolean a(String number) {
        return (Boolean) call(null, "isViablePhoneNumber", new Class<?>[]{CharSequence.class}, number);
    }

    /** maybeStripExtension: removes the extension from number and returns it, or "" */
    public static String b(StringBuilder number) {
        return (String) call(PhoneNumberUtil.getInstance(), "maybeStripExtension",
                new Class<?>[]{StringBuilder.class}, number);
    }

    /** normalize, in place */
    public static void a(StringBuilder number) {
        call(null, "normalize", new Class<?>[]{StringBuilder.class}, number);
    }

    /** Tests a number's length against a pattern. */
    public static l a(Pattern pattern, String number) {
        java.util.regex.Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            return l.a;
        }
        return matcher.lookingAt() ? l.d : l.c;
    }

    /** setItalianLeadingZerosForPhoneNumber */
    public static void a(String nationalNumber, n phoneNumber) {
        Phonenumber.PhoneNumber real = new Phonenumber.PhoneNumber();
        call(null, "setItalianLeadingZerosForPhoneNumber",
                new Class<?>[]{CharSequence.class, Phonenumber.PhoneNumber.class}, nationalNumber, real);
        if (real.hasItalianLeadingZero()) {
            phoneNumber.g = real.isItalianLeadingZero();
            phoneNumber.i = real.getNumberOfLeadingZeros();
        }
    }

    /** Puts the country calling code in front of a formatted number, as the format (a j constant) wants. */
    public static void a(int countryCode, int format, StringBuilder formattedNumber) {
        call(PhoneNumberUtil.getInstance(), "prefixNumberWithCountryCallingCode",
                new Class<?>[]{int.class, PhoneNumberUtil.PhoneNumberFormat.class, StringBuilder.class},
                countryCode, PhoneNumberUtil.PhoneNumberFormat.values()[format], formattedNumber);
    }

    /** isValidRegionCode */
    public boolean b(String regionCode) {
        return regionCode != null && util.getSupportedRegions().contains(regionCode);
    }

    /** getMetadataForRegion, or null for an unknown region */
    public c_2 c(String regionCode) {
        return b(regionCode) ? new c_2(metadataSource.getMetadataForRegion(regionCode)) : null;
    }

    /**
     * maybeExtractCountryCode: the country calling code found at the start of number (0 if none),
     * with the rest of the number put in nationalNumber and the code set on phoneNumber.
     */
    public int a(String number, c_2 defaultRegionMetadata, StringBuilder nationalNumber, n phoneNumber) throws e {
        Phonenumber.PhoneNumber real = new Phonenumber.PhoneNumber();
        int countryCode = (Integer) invoke(util, "maybeExtractCountryCode",
                new Class<?>[]{CharSequence.class, Phonemetadata.PhoneMetadata.class, StringBuilder.class,
                        boolean.class, Phonenumber.PhoneNumber.class},
                number, defaultRegionMetadata == null ? null : defaultRegionMetadata.metadata,
                nationalNumber, false, real);
        if (countryCode != 0) {
            phoneNumber.a(countryCode);
        }
        return countryCode;
    }

    /** getRegionCodeForCountryCode ("ZZ" when unknown) */
    public String a(int countryCode) {
        return util.getRegionCodeForCountryCode(countryCode);
    }

    /** getMetadataForRegionOrCallingCode, or null */
    public c_2 a(int countryCode, String regionCode) {
        if (PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(regionCode)) {
            Phonemetadata.PhoneMetadata metadata = util.getSupportedGlobalNetworkCallingCodes().contains(countryCode)
                    ? metadataSource.getMetadataForNonGeographicalRegion(countryCode) : null;
            return metadata == null ? null : new c_2(metadata);
        }
        return c(regionCode);
    }

    /** maybeStripNationalPrefixAndCarrierCode: whether a national prefix was stripped */
    public boolean a(StringBuilder number, c_2 metadata, StringBuilder carrierCode) {
        return (Boolean) call(util, "maybeStripNationalPrefixAndCarrierCode",
                new Class<?>[]{StringBuilder.class, Phonemetadata.PhoneMetadata.class, StringBuilder.class},
                number, metadata.metadata, carrierCode);
    }

    /** chooseFormattingPatternForNumber, or null */
    public b_2 a(b_2[] formats, String nationalNumber) {
        List<Phonemetadata.NumberFormat> list = new ArrayList<>();
        for (b_2 format : formats) {
            list.add(format.format);
        }
        Object chosen = call(util, "chooseFormattingPatternForNumber",
                new Class<?>[]{List.class, String.class}, list, nationalNumber);
        for (b_2 format : formats) {
            if (format.format == chosen) {
                return format;
            }
        }
        return null;
    }

    /** The library's regex cache. */
    public static final class Regexes {
        private final RegexCache cache = new RegexCache(100);

        /** getPatternForRegex */
        public Pattern a(String regex) {
            return cache.getPatternForRegex(regex);
        }
    }

    private static Pattern pattern(String name) {
        try {
            Field field = PhoneNumberUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Pattern) field.get(null);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Calls a PhoneNumberUtil method; its parse errors come out as e. */
    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws e {
        try {
            Method method = PhoneNumberUtil.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof NumberParseException) {
                NumberParseException parseError = (NumberParseException) cause;
                throw new e(f.valueOf(parseError.getErrorType().name()), parseError.getMessage());
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return invoke(target, name, types, args);
        } catch (e ex) {
            throw new IllegalStateException(ex);
        }
    }
}
