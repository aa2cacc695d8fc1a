/*
 * Read-only contract for tabular data: looking up column, key, name and row indices, reading
 * strings, ints and arrays by column index, and reporting sizes.
 */
package app.repo;

import app.types.Named;
import app.types.TimedService;

public interface CursorReader extends Named, TimedService {
    String getString(int columnIndex);
    int getInt2(int columnIndex);
    int size();
    int getColumnIndex(String name);
    String getTextAt(int columnIndex);
    int[] getIntArray2(int columnIndex);
    String[] getStringArray2(int columnIndex);

    int getKeyIndex(String key);
    int getCount();
    int findRowIndex(String key);
    int getNameIndex(String name);
}
