package unnamed;

/** Told when a row of the song list is tapped. */
public interface SongClickListener {

    void onSongClick(int position);
}
