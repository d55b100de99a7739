package cn.dorvovan.smartconnect.model;

/**
 * Card scheme of the paying card. Travels as its ordinal, so constants are only ever appended.
 */
public enum CardProduct {
    UNKNOWN,
    VISA,
    MASTERCARD,
    MAESTRO,
    AMEX
}
