package buffer.table;

import java.nio.ByteBuffer;

public class FlatTable {
	
	/**
	 * The first table constructed fills DefaultHolder.instance; later constructions leave it
	 * unchanged.
	 */
	public FlatTable() {
		if(DefaultHolder.instance == null) {
			DefaultHolder.instance = new DefaultTable();
		}
	}
	
	public ByteBuffer   buffer;
	public int          tableOffset;
	public int          vtableOffset;
	public int          size;
	
	// Reads the short stored at the given offset, or 0 when the offset is past the size.
	public final int readShort(final int offset) {
		return offset < this.size ? this.buffer.getShort(this.tableOffset + offset) : 0;
	}
	
}
