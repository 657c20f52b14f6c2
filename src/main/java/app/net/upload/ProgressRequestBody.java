package app.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import upload.UploadProgressManager;

/** A request body that reports how much of it has been written, in percent, under the upload's tag. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final Object tag;

    public ProgressRequestBody(RequestBody body, Object tag) {
        this.body = body;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    UploadProgressManager.Companion.getInstance().onProgress(tag, (int) (written * 100 / total));
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
