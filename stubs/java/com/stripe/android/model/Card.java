// Stand-in for Stripe's card model (Stripe's Android SDK can't be had here), with its local checks:
// the number (digits, Luhn, a length that fits the brand), the expiry date and the CVC.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    public static final String AMERICAN_EXPRESS = "American Express";
    public static final String DISCOVER = "Discover";
    public static final String JCB = "JCB";
    public static final String DINERS_CLUB = "Diners Club";
    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";
    public static final String UNKNOWN = "Unknown";

    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    /**
     * The number is stored exactly as given, so a number with spaces or dashes fails isDigits and
     * every check built on it, whereas Stripe's Card strips spaces and dashes from the number
     * before validating it.
     */
    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (!isDigits(number) || !passesLuhn(number)) {
            return false;
        }
        String brand = getBrand();
        if (AMERICAN_EXPRESS.equals(brand)) {
            return number.length() == 15;
        }
        if (DINERS_CLUB.equals(brand)) {
            return number.length() == 14;
        }
        return number.length() == 16;
    }

    public boolean validateExpiryDate() {
        if (expMonth < 1 || expMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return expYear > year || (expYear == year && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    public boolean validateCVC() {
        if (!isDigits(cvc)) {
            return false;
        }
        return cvc.length() == (AMERICAN_EXPRESS.equals(getBrand()) ? 4 : 3);
    }

    public String getBrand() {
        if (!isDigits(number)) {
            return UNKNOWN;
        }
        if (startsWithAny(number, "34", "37")) {
            return AMERICAN_EXPRESS;
        }
        if (startsWithAny(number, "6011", "644", "645", "646", "647", "648", "649", "65")) {
            return DISCOVER;
        }
        if (startsWithAny(number, "35")) {
            return JCB;
        }
        if (startsWithAny(number, "300", "301", "302", "303", "304", "305", "309", "36", "38", "39")) {
            return DINERS_CLUB;
        }
        if (startsWithAny(number, "4")) {
            return VISA;
        }
        if (startsWithAny(number, "51", "52", "53", "54", "55") || inRange(number, 4, 2221, 2720)) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }

    private static boolean isDigits(String value) {
        return value != null && !value.isEmpty() && value.chars().allMatch(c -> c >= '0' && c <= '9');
    }

    private static boolean startsWithAny(String value, String... prefixes) {
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inRange(String value, int digits, int low, int high) {
        if (value.length() < digits) {
            return false;
        }
        int prefix = Integer.parseInt(value.substring(0, digits));
        return prefix >= low && prefix <= high;
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
