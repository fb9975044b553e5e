package datasource;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DataSource.Factory of the VOD player for downloaded files (player_type "download"). A download
 * is stored encrypted with the player's AES key and IV in the cipher's mode (AES/CTR/NoPadding),
 * the counter starting at the IV on the file's first byte. Each source decrypts its file while it
 * streams; to start at a position it moves the counter to that position's block.
 */
public final class EncryptedDataSourceFactory implements DataSource.Factory {

    private final Cipher cipher;
    private final SecretKeySpec secretKey;
    private final IvParameterSpec iv;
    @Nullable
    private final TransferListener transferListener;

    /**
     * @param cipher the player's cipher; each source makes its own instance of its algorithm
     * @param transferListener notified of the bytes read, or null
     * @param type the factory's kind; the player passes 17, and nothing reads it
     */
    public EncryptedDataSourceFactory(Cipher cipher, SecretKeySpec secretKey, IvParameterSpec iv,
                                      @Nullable TransferListener transferListener, int type) {
        this.cipher = cipher;
        this.secretKey = secretKey;
        this.iv = iv;
        this.transferListener = transferListener;
    }

    @Override
    public DataSource createDataSource() {
        EncryptedDataSource source = new EncryptedDataSource(cipher, secretKey, iv);
        if (transferListener != null) {
            source.addTransferListener(transferListener);
        }
        return source;
    }

    /** Reads one encrypted local file and returns its plain bytes. */
    private static final class EncryptedDataSource extends BaseDataSource {

        private static final int BLOCK_SIZE = 16;

        private final Cipher template;
        private final SecretKeySpec secretKey;
        private final IvParameterSpec iv;
        @Nullable
        private Uri uri;
        @Nullable
        private RandomAccessFile file;
        @Nullable
        private Cipher cipher;
        private byte[] encrypted = new byte[0];
        private long bytesRemaining;
        private boolean opened;

        EncryptedDataSource(Cipher template, SecretKeySpec secretKey, IvParameterSpec iv) {
            super(/* isNetwork= */ false);
            this.template = template;
            this.secretKey = secretKey;
            this.iv = iv;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            long block = dataSpec.position / BLOCK_SIZE;
            int offsetInBlock = (int) (dataSpec.position % BLOCK_SIZE);
            file.seek(block * BLOCK_SIZE);
            try {
                cipher = Cipher.getInstance(template.getAlgorithm());
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(counterAt(block)));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            if (offsetInBlock > 0) {
                // Runs the key stream up to the position inside the first block.
                byte[] head = new byte[offsetInBlock];
                file.readFully(head);
                cipher.update(head);
            }
            bytesRemaining = dataSpec.length != C.LENGTH_UNSET
                    ? dataSpec.length : file.length() - dataSpec.position;
            if (bytesRemaining < 0) {
                throw new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
            }
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int toRead = (int) Math.min(length, bytesRemaining);
            if (encrypted.length < toRead) {
                encrypted = new byte[toRead];
            }
            int read = file.read(encrypted, 0, toRead);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            try {
                // CTR is a stream mode: every byte in gives one byte out.
                cipher.update(encrypted, 0, read, buffer, offset);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            bytesRemaining -= read;
            bytesTransferred(read);
            return read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            uri = null;
            try {
                if (file != null) {
                    file.close();
                }
            } finally {
                file = null;
                cipher = null;
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }

        /** The IV read as a 128-bit big-endian counter, advanced by {@code block}. */
        private byte[] counterAt(long block) {
            byte[] counter = iv.getIV().clone();
            long carry = block;
            for (int i = counter.length - 1; i >= 0 && carry != 0; i--) {
                int sum = (counter[i] & 0xFF) + (int) (carry & 0xFF);
                counter[i] = (byte) sum;
                carry = (carry >>> 8) + (sum >>> 8);
            }
            return counter;
        }
    }
}
