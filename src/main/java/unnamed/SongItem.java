package unnamed;

/** One song of the all-music list: the file that MediaStore names. */
public class SongItem {

    public String path;

    public SongItem(String path) {
        this.path = path;
    }
}
