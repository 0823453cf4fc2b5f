package od;

import java.util.regex.Pattern;

import org.apache.commons.validator.routines.DomainValidator;

/**
 * E-mail address rules read by the PayPal dialog: the patterns that split and check an address,
 * and the domain checks that follow them.
 */
public final class b {
    private static final String SPECIAL_CHARS = "\\p{Cc}\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]";
    private static final String VALID_CHARS = "(\\\\[^\\p{Cc}])|[^\\s" + SPECIAL_CHARS + "]";
    private static final String QUOTED_USER = "(\"(\\\\\"|[^\"\\p{Cc}])*\")";
    private static final String WORD = "((" + VALID_CHARS + "|')+|" + QUOTED_USER + ")";

    /** Whole address: group 1 is the user part, group 2 the domain. */
    public static final Pattern c_3 = Pattern.compile("^(.+)@(\\S+)$");
    /** A bracketed address literal as the domain: group 1 is the address. */
    public static final Pattern d = Pattern.compile("^\\[(.*)\\]$");
    /** The user part: dot-separated words, each plain or quoted. */
    public static final Pattern e = Pattern.compile("^" + WORD + "(\\." + WORD + ")*$");

    /** Public domains only, and a bare top-level domain is not an address. */
    public static final b f = new b(false, DomainValidator.getInstance(false));

    /** Whether a bare top-level domain passes as the domain. */
    public final boolean a;
    public final DomainValidator b;

    public b(boolean allowTld, DomainValidator domainValidator) {
        this.a = allowTld;
        this.b = domainValidator;
    }
}
