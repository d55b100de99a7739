package azure;

/**
 * Stand-in for the Azure printer SDK's text alignment, indexed by the receipt's "align" value.
 */
public enum Alignment {
    LEFT,
    CENTER,
    RIGHT
}
