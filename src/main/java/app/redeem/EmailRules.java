/*
 * Checking runs in stages: EMAIL_PATTERN splits off the domain, USER_PATTERN checks the user part,
 * and the domain goes either to IP_DOMAIN_PATTERN or to domainValidator.
 */
package app.redeem;

import java.util.regex.Pattern;

import org.apache.commons.validator.routines.DomainValidator;

/**
 * E-mail address rules read by the PayPal dialog: the patterns that split and check an address,
 * and the domain checks that follow them.
 */
public final class EmailRules {
    /**
     * Characters an unquoted word may not contain bare: control characters, brackets, angle
     * brackets, @ , ; : ', backslash, double quote and dot.
     */
    private static final String SPECIAL_CHARS = "\\p{Cc}\\(\\)<>@,;:'\\\\\\\"\\.\\[\\]";
    /**
     * One character of a word: a backslash escaping any non-control character, or any character
     * that is neither whitespace nor special.
     */
    private static final String VALID_CHARS = "(\\\\[^\\p{Cc}])|[^\\s" + SPECIAL_CHARS + "]";
    private static final String QUOTED_USER = "(\"(\\\\\"|[^\"\\p{Cc}])*\")";
    private static final String WORD = "((" + VALID_CHARS + "|')+|" + QUOTED_USER + ")";

    /** Whole address: group 1 is the user part, group 2 the domain. */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^(.+)@(\\S+)$");
    /** A bracketed address literal as the domain: group 1 is the address. */
    public static final Pattern IP_DOMAIN_PATTERN = Pattern.compile("^\\[(.*)\\]$");
    /** The user part: dot-separated words, each plain or quoted. */
    public static final Pattern USER_PATTERN = Pattern.compile("^" + WORD + "(\\." + WORD + ")*$");

    /** Public domains only, and a bare top-level domain is not an address. */
    public static final EmailRules DEFAULT = new EmailRules(false, DomainValidator.getInstance(false));

    /** Whether a bare top-level domain passes as the domain. */
    public final boolean allowTld;
    public final DomainValidator domainValidator;

    public EmailRules(boolean allowTld, DomainValidator domainValidator) {
        this.allowTld = allowTld;
        this.domainValidator = domainValidator;
    }
}
