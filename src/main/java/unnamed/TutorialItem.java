package unnamed;

/** One page of the tutorial: its image, title and text. */
public class TutorialItem {

    public final int drawable;
    public final String title;
    public final String text;

    public TutorialItem(int drawable, String title, String text) {
        this.drawable = drawable;
        this.title = title;
        this.text = text;
    }
}
