package U3;

/**
 * Stand-in for the Azure printer SDK's text line settings; only the alignment is used, indexed by
 * the receipt's "align" value.
 */
public final class c_2 {
    public enum a_2 {
        LEFT,
        CENTER,
        RIGHT
    }
}
