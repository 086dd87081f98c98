package org.fenberex.dialmyapp.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class CopyUtil {
    /** Copies all characters of the reader to the stream in the given charset; the stream stays open. */
    public static long copy(Reader reader, OutputStream outputStream, Charset charset) throws IOException {
        Writer writer = new OutputStreamWriter(outputStream, charset);
        char[] buffer = new char[4096];
        long count = 0;
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
            count += n;
        }
        writer.flush();
        return count;
    }
}
