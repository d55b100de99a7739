package V3;

/**
 * Stand-in for the Azure printer SDK's font list.
 */
public enum b_2 {
    Arial
}
