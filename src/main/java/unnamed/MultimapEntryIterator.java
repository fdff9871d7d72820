/*
 * Walks a MapBackedMultimap's values one key at a time. It moves to the next map entry only when
 * the current collection's iterator is used up. remove deletes through that collection's iterator,
 * drops keys whose collection becomes empty, and then notifies the multimap, so it must follow a
 * call to next.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Iterates over every value of every key's collection in a {@link MapBackedMultimap}.
 */
public class MultimapEntryIterator<T> implements Iterator<T> {
    public final MapBackedMultimap              multimap ;
    public final Iterator<Map.Entry>            entryIterator;
    public @CheckForNull Object                 currentKey;
    public @CheckForNull Collection             currentCollection;
    public Iterator                             valueIterator;

    public MultimapEntryIterator(MapBackedMultimap multimap) {
        this.multimap = multimap;
        entryIterator = MapBackedMultimap.backingMap(multimap).entrySet().iterator();
        currentKey = null;
        currentCollection = null;
        // Starting with an empty iterator makes the first next() load the first map entry.
        valueIterator = EmptyIterator.INSTANCE;
    }

    @Override public final boolean hasNext() {
        // This is true while either unvisited entries remain or the current collection still has
        // values.
        return entryIterator.hasNext() || valueIterator.hasNext();
    }
    @Override public final T next() {
        // Once the current values are used up, advance to the next key and iterate its collection.
        if (!valueIterator.hasNext()) {
            final Map.Entry entry = entryIterator.next();
            currentKey = entry.getKey();
            currentCollection = (Collection) entry.getValue();
            valueIterator = currentCollection.iterator();
        }
        return (T) valueIterator.next();
    }
    @Override public final void remove() {
        valueIterator.remove();
        // If no collection has been loaded yet, this throws NullPointerException.
        currentCollection.getClass();
        // drop the key once its collection has become empty
        if (currentCollection.isEmpty())
            entryIterator.remove();

        // The multimap is told after each removal, including when the key itself stays.
        MapBackedMultimap.onEntryRemoved(multimap);
    }
}
