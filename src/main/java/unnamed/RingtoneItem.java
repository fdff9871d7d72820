package unnamed;

/** One created ringtone: its file and what the list and the player show of it. */
public class RingtoneItem {

    public long id;
    public String title;
    public String artist;
    public String album;
    /** In milliseconds. */
    public long duration;
    public String path;
    /** In bytes. */
    public long size;
    /** The file's last change, in milliseconds. */
    public long dateAdded;
    public long albumId;
    public int year;
    /** The album id whose cover shows for this item. */
    public long artId;

    public RingtoneItem(long id, String title, String artist, String album, long duration, String path,
                        long size, long dateAdded, long albumId, int year, long artId) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
        this.albumId = albumId;
        this.year = year;
        this.artId = artId;
    }
}
