package app.model;

/**
 * A tile of a grid: a drawable and a title.
 */
public class GridItem {
    /**
     * A drawable resource id, not a path; title is the label shown under it.
     */
    public int thumb;
    public String title;
}
