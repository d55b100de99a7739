package azure;

/**
 * Stand-in for the Azure printer SDK's font list.
 */
public enum Font {
    Arial
}
