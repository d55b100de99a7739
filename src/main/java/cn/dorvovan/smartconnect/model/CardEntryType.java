package cn.dorvovan.smartconnect.model;

/**
 * How the card was read. Travels as its ordinal, so constants are only ever appended.
 */
public enum CardEntryType {
    MANUAL,
    MAGSTRIPE,
    CHIP,
    CONTACTLESS
}
