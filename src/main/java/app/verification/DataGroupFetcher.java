package app.verification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import nl.galtatia.nfcjmrtd.ConcurrentReadingTask;

/**
 * Reads a large data group (the images) in blocks of blockSize bytes, reporting the progress of
 * each block to the reading task's progress callback. Stops early once the read is terminal.
 */
public final class DataGroupFetcher {

    private DataGroupFetcher() {
    }

    public static byte[] fetch(ReadingSession session, int dataGroupNumber, InputStream in, int blockSize, int length, int totalLength) throws IOException {
        ConcurrentReadingTask task = (ConcurrentReadingTask) session.protocol;
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(length, 0));
        byte[] buffer = new byte[blockSize > 0 ? blockSize : 1024];
        int bytesRead;
        while (!session.readState.terminal && (bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, bytesRead);
            task.getProgressCallback().onDGProgress(task.getSession(), dataGroupNumber, out.size(), length, out.size(), totalLength);
        }
        byte[] bytes = out.toByteArray();
        session.rawData.dataGroupCache.put(dataGroupNumber, bytes);
        return bytes;
    }
}
