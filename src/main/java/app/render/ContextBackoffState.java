/*
 * Serves three roles, selected by kind from the constructor used. Kind 2 is a database function
 * that writes a transport context's next request time, updating the matching row or inserting one.
 * Kind 1 is a growable bit set built from 64-bit chunks linked through next. Each index of 64 or
 * more is passed to the next chunk minus 64, and insert and remove carry bits across chunk
 * boundaries. Kind 0 only keeps a BitsNode in next.
 */
package app.render;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import priorities.PriorityMapper;
import scan.core.TransportContext;
import storage.SqlConstants;
import storage.SqlFunction;
import transport.Encoding;
import transport.Priority;

public final class ContextBackoffState implements SqlFunction {
    public final int kind;
    /**
     * For kind 1 these are the 64 bits of this chunk; for kind 2 the next request time in
     * milliseconds.
     */
    public long bits;
    public Object next;

    public ContextBackoffState(long j, TransportContext transportContext) {
        this.kind = 2;
        this.bits = j;
        this.next = transportContext;
    }

    /**
     * An index past the end of the chain is ignored, because a missing bit already reads as clear.
     */
    public void clearBit(int i) {
        if (i >= 64) {
            Object obj = this.next;
            ContextBackoffState it = (ContextBackoffState) obj;
            if (it != null) {
                it.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << i);
    }

    @Override
    public Object apply(Object it) {
        long j = this.bits;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) it;
        TransportContext transportContext = (TransportContext) this.next;
        Encoding encoding = SqlConstants.DEFAULT_ENCODING;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(j));
        String backendName = transportContext.backendName;
        Priority priority = transportContext.priority;
        // Insert the row only when no existing row was updated
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{backendName, String.valueOf(PriorityMapper.toInt(priority))}) < 1) {
            // Key columns are added only for the insert; the update above matches on them instead
            // of writing them.
            contentValues.put("backend_name", transportContext.backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapper.toInt(priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    /**
     * Counts set bits at indices below i across the chain. A chunk adds all 64 of its bits and
     * asks the next chunk about i - 64; with no next chunk, an index of 64 or more counts this
     * whole chunk.
     */
    public int countBefore(int i) {
        Object obj = this.next;
        ContextBackoffState it = (ContextBackoffState) obj;
        if (it == null) {
            if (i >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(((1L << i) - 1L) & this.bits);
        } else if (i < 64) {
            return Long.bitCount(((1L << i) - 1L) & this.bits);
        } else {
            int countBefore = it.countBefore(i - 64);
            return Long.bitCount(this.bits) + countBefore;
        }
    }

    /**
     * Appends an empty kind-1 chunk if none follows. Callers rely on this before delegating a high
     * index.
     */
    public void ensureNext() {
        Object obj = this.next;
        ContextBackoffState it = (ContextBackoffState) obj;
        if (it == null) {
            this.next = new ContextBackoffState();
        }
    }

    public boolean getBit(int i) {
        // Reading a high index allocates chunks up to it, so reads can grow the chain.
        if (i >= 64) {
            ensureNext();
            Object obj = this.next;
            ContextBackoffState it = (ContextBackoffState) obj;
            return it.getBit(i - 64);
        }
        return ((1L << i) & this.bits) != 0;
    }

    /**
     * Shifts bits at index i and above up by one and stores z at i. The old top bit moves into the
     * next chunk at index 0, recursively.
     */
    public void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureNext();
            ContextBackoffState contextBackoffState = (ContextBackoffState) this.next;
            contextBackoffState.insertBit(i - 64, z);
            return;
        }
        // The top bit is carried over into the next chunk
        boolean z2 = (this.bits & (-9223372036854775808L)) != 0;
        long j = (1L << i) - 1L;
        // Keeps the bits below i and shifts the rest left by one. E.g. bits 0b1011 with i = 1
        // becomes 0b10101, and bit 1 is then set or cleared from z.
        this.bits = (((this.bits & (j ^ (-1))) << 1) & (-1)) | (j & this.bits);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // The carry is pushed on even when it is false if a next chunk exists, because that
        // chunk's bits must shift too. With no chunk and a false carry, nothing is allocated.
        if (z2 || this.next != null) {
            ensureNext();
            ContextBackoffState contextBackoffState2 = (ContextBackoffState) this.next;
            contextBackoffState2.insertBit(0, z2);
        }
    }

    /**
     * Removes index i, shifts higher bits down by one and returns whether the removed bit was set.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            ContextBackoffState contextBackoffState = (ContextBackoffState) this.next;
            return contextBackoffState.removeBit(i - 64);
        }
        long j = 1L << i;
        long j2 = this.bits;
        boolean z = (j2 & j) != 0;
        long j3 = (j ^ (-1)) & j2;
        this.bits = j3;
        long j4 = j - 1L;
        // Bit i is already clear, so rotating the upper part right leaves a zero at bit 63. E.g.
        // 0b10110 with i = 1 gives 0b1010 and returns true.
        this.bits = (Long.rotateRight((j4 ^ (-1)) & j3, 1) & (-1)) | (j3 & j4);
        if (((ContextBackoffState) this.next) != null) {
            // Pull the lowest bit of the next chunk into the top bit of this one
            if (((ContextBackoffState) this.next).getBit(0)) {
                setBit(63);
            }
            ContextBackoffState contextBackoffState2 = (ContextBackoffState) this.next;
            contextBackoffState2.removeBit(0);
        }
        return z;
    }

    public void clearAll() {
        this.bits = 0L;
        ContextBackoffState contextBackoffState = (ContextBackoffState) this.next;
        if (contextBackoffState != null) {
            contextBackoffState.clearAll();
        }
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureNext();
            ContextBackoffState contextBackoffState = (ContextBackoffState) this.next;
            contextBackoffState.setBit(i - 64);
            return;
        }
        this.bits = (1L << i) | this.bits;
    }

    @Override
    public String toString() {
        String l;
        switch (this.kind) {
            case 1:
                Object obj = this.next;
                if (obj == null) {
                    l = Long.toBinaryString(this.bits);
                } else {
                    // Later chunks print first, joined by "xx", so higher indices appear to the
                    // left.
                    l = ((ContextBackoffState) obj).toString() + "xx" + Long.toBinaryString(this.bits);
                }
                return l;
            default:
                return super.toString();
        }
    }

    public ContextBackoffState() {
        this.kind = 1;
        this.bits = 0L;
    }

    public ContextBackoffState(BitsNode bitsNode) {
        this.kind = 0;
        this.next = bitsNode;
        this.bits = 0L;
    }
}
